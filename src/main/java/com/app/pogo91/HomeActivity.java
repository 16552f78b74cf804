package com.app.pogo91;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The main screen that hosts every frame of the app.
 */
public class HomeActivity extends AppCompatActivity {

    /** Set when product data changed, so that the billing list is built again. */
    public static boolean changedSettings = false;
}
