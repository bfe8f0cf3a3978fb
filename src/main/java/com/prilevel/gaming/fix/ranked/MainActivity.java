package com.prilevel.gaming.fix.ranked;

import androidx.appcompat.app.AppCompatActivity;

/** The screen that sign-in opens; nothing is known of its content. */
public class MainActivity extends AppCompatActivity {
}
