package com.mycompany.app.main;

import android.app.Activity;

public class MainActivity extends Activity {
}
