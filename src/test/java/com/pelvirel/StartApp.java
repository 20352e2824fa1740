/*
 * Runs as a single Robolectric test with native graphics at a 360x760dp screen. It idles the main
 * looper until the news list has rows and the detail block is shown, then lets it run a second
 * longer. Next it lays out the decor view again, walks it for visible texts and draws it to a PNG.
 */
package com.pelvirel;

import static com.pelvirel.TestServer.waitUntil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvirel.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): the host's part. Starts the back-end stand-in, launches the
 * launcher screen under Robolectric, prints the texts the screen shows once the home page has
 * loaded and saves the screen to target/screen.png. Left out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class StartApp {

    @Test
    public void start() throws IOException {
        System.out.println("Back end stand-in at " + TestServer.get().url());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView news = (ListView) activity.findViewById(R.id.listViewQuickMsg);
        // waitUntil keeps idling the main looper, so the replies that fill the list and show the
        // detail block are handled while it polls.
        waitUntil(() -> news.getAdapter() != null && news.getAdapter().getCount() > 0
                && activity.findViewById(R.id.relativeHaveDetail).getVisibility() == View.VISIBLE);
        long end = System.currentTimeMillis() + 1000;  // the pictures
        // A time-only condition still drives the looper for that second instead of just sleeping.
        waitUntil(() -> System.currentTimeMillis() > end);

        View root = activity.getWindow().getDecorView();
        // Measured and laid out again at its own size, so views changed by the loaded data are
        // placed before they are read and drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("The screen shows:" + texts);

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Under native graphics mode, draw renders real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if target does not exist, the open throws
        // and the test fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    /** The texts of the shown views, in layout order. */
    private static void collect(View view, StringBuilder out) {
        // An invisible or gone view hides its whole subtree, so nothing under it is read.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; the walk is depth first, so a parent's text comes before its
        // children's.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
