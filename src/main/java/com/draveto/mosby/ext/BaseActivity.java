/*
 * Activity base whose onCreate runs the superclass setup and then calls the overridable
 * setupWindowAnimations hook, which does nothing by default.
 */
package com.draveto.mosby.ext;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setupWindowAnimations();
    }

    protected void setupWindowAnimations() {
    }
}
