package com.mycompany.app.main;

public class MainUtil {
}
