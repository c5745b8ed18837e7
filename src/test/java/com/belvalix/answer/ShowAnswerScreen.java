package com.belvalix.answer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvalix.answer.home.HomeActivity;
import com.belvalix.server.GameServer;
import com.lannevel.box.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start (README): brings up the stand-in game server, runs BaseApplication and
 * HomeActivity in Robolectric, prints what the answer screen shows and writes target/answer-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowAnswerScreen {

    @Test
    public void show() throws Exception {
        GameServer server = Quiz.startServer();
        try {
            // setup runs the activity through create, start and resume.
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
            TextView title = activity.findViewById(R.id.tv_question_title);
            // The title is filled only when the server's question reply arrives.
            Quiz.await(() -> title.getText().length() > 0);
            RecyclerView answers = activity.findViewById(R.id.recycler_question);
            View root = activity.getWindow().getDecorView();
            // Two seconds of looper time let posted work and started animations run before the
            // screen is measured.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            // Measured and laid out at exactly the bitmap's 1080 by 1920, so the drawing fills it.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            System.out.println("Question: " + title.getText());
            for (int i = 0; i < answers.getChildCount(); i++) {
                System.out.println("  Answer " + (i + 1) + ": " + text(answers.getChildAt(i)));
            }
            System.out.println("Balance: " + ((TextView) activity.findViewById(R.id.cash_tv)).getText());
            System.out.println("Level: " + ((TextView) activity.findViewById(R.id.tv_level)).getText());
            // ARGB_8888 takes 4 bytes a pixel: 1080 × 1920 × 4 = 8,294,400 bytes.
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // That draw starts the answers' slide-in (a layout animation); a manual draw's clock does not
            // move, so the rows would stay at its first, transparent frame: end the slide-in and draw again.
            for (int i = 0; i < answers.getChildCount(); i++) answers.getChildAt(i).clearAnimation();
            root.draw(new Canvas(bitmap));
            File png = new File("target/answer-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless; the quality of 100 does not change its output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            // The server is stopped even when the test fails, so its port is freed.
            server.stop();
        }
    }

    /**
     * Joins the text of all descendant TextViews with single spaces, skipping empty ones; a row
     * with "A" and "Paris" gives "A Paris".
     */
    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String t = text(group.getChildAt(i));
                if (!t.isEmpty()) sb.append(sb.length() > 0 ? " " : "").append(t);
            }
        }
        return sb.toString();
    }
}
