/*
 * Boots the main activity with native Robolectric graphics and polls its Compose semantics tree
 * until the visible texts settle. It then prints those texts and draws the window's decor view
 * into a bitmap saved as PNG. findCompose finds the Compose root inside the view hierarchy, and
 * collect flattens its semantics nodes into text in tree order. The polling loop in start calls
 * both on every round.
 */
package com.gartelor.constanza;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsPropertyKey;

import com.gartelor.constanza.core.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The start command (README): Robolectric creates ConstanzaApplication and MainActivity as the host would, then this
 * prints the texts the screen shows and writes a PNG of it to target/start.png. It adds no data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // setup() runs create, start, resume and makes the activity visible, so the decor view is
        // attached before the loop reads it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The screen loads in the background: wait until its texts have stood still for a second.
        List<String> texts = new ArrayList<>();
        // Stops after 10 identical non-empty reads in a row (10 × 100 ms = 1 s stable) or after
        // 300 polls (about 30 s), whichever comes first. On timeout, the texts from the last read
        // are used as they are.
        for (int stable = 0, i = 0; stable < 10 && i < 300; i++) {
            Thread.sleep(100);
            // Runs the tasks queued on the main looper since the last poll, so posted UI updates
            // take effect before the tree is read.
            ShadowLooper.idleMainLooper();
            List<String> now = new ArrayList<>();
            RootForTest compose = findCompose(root);
            if (compose != null) collect(compose.getSemanticsOwner().getUnmergedRootSemanticsNode(), now);
            // An empty read or any change resets the counter. For example, reads A, B, B count 0,
            // 0, 1.
            stable = !now.isEmpty() && now.equals(texts) ? stable + 1 : 0;
            texts = now;
        }
        for (String text : texts) System.out.println("screen: " + text);
        // The size comes from the laid-out decor view. A zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the test run. mkdirs returns false when
        // the directory already exists, and that result is not checked.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start.png");
    }

    /**
     * Depth-first search that returns the first RootForTest view in child order, or null while
     * Compose has no root attached. In that case the polling round records an empty read.
     */
    private static RootForTest findCompose(View view) {
        if (view instanceof RootForTest) return (RootForTest) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RootForTest found = findCompose(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Pre-order walk of the unmerged tree: a node's own Text and ContentDescription values come
     * before its children's. Keys are matched by name, and values go through String.valueOf, so a
     * list value appears as its list text.
     */
    private static void collect(SemanticsNode node, List<String> out) {
        for (Map.Entry<? extends SemanticsPropertyKey<?>, ?> entry : node.getConfig()) {
            String name = entry.getKey().getName();
            if (name.equals("Text") || name.equals("ContentDescription")) {
                out.add(String.valueOf(entry.getValue()));
            }
        }
        for (SemanticsNode child : node.getChildren()) collect(child, out);
    }
}
