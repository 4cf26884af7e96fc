/*
 * Keeps SplashActivity's orientation and permission steps but finishes instead of launching the
 * game.
 */
package com.norrivik.activity;

public class SplashHotStartActivity extends SplashActivity {
    @Override
    public void goToGame() {
        finish();
    }
}
