package com.obberix.space.view.cameras.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obberix.space.view.cameras.R;

/**
 * Shows the privacy policy text, opened by the link on Startup.
 */
public class PrivacyPolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        setTitle(R.string.privacy_policy_title);
    }
}
