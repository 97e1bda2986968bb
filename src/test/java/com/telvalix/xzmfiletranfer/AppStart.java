/*
 * Starts the launcher Activity under Robolectric, walks its window's view tree depth-first and
 * prints the text of each shown, non-empty TextView. It then reports whether the Activity had
 * already begun finishing.
 */
package com.telvalix.xzmfiletranfer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvalix.xzmfiletranfer.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the launcher under Robolectric and prints what its screen shows (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // setup() drives the Activity through create, start, resume and making it visible.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView());
        if (activity.isFinishing()) {
            System.out.println("== finished at the signing check: a release build needs the right signature ==");
        }
    }

    private static void print(View view) {
        // isShown() needs the view and all its ancestors to be visible. Buttons extend TextView,
        // so their labels print too.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // Children are visited in index order, so output follows layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
