package com.mycompany.app.web;

import com.mycompany.app.main.MainActivity;

public class WebViewActivity extends MainActivity {
}
