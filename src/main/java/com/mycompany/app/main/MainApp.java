package com.mycompany.app.main;

import android.app.Application;

public class MainApp extends Application {
}
