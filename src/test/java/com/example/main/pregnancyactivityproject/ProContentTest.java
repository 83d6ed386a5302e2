/*
 * Checks that the PRO content screens choose their text and images by the int key extra they are
 * started with. Screens are built by open(), which passes key, and expected strings are found by
 * name through res(), so each assertion ties a key to a resource name. Sets of the shown strings
 * then prove that no two keys share a page.
 */
package com.example.main.pregnancyactivityproject;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ProContentTest {
    /**
     * Application context shared by the helpers for building intents and resolving resource names.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    // Each trimester's seven rows open DietPlan on their own day (keys 1-7, 11-17, 21-27).
    @Test
    public void sevenDaysOpensEachDayOfItsTrimesterInDietPlan() {
        Set<String> days = new HashSet<>();
        String[] blocks = {"weekf", "weeks", "weekt"};
        for (int t = 0; t < 3; t++) {
            // Trimester t opens SevenDays with key 1, 3 or 5. Its row ll d must pass key 10t+d:
            // for example, t=1 and d=3 give 13, and DietPlan must then show string weeks30 as the
            // day name.
            SevenDays week = open(SevenDays.class, 2 * t + 1);
            for (int d = 1; d <= 7; d++) {
                week.findViewById(res("ll" + d, "id")).performClick();
                Intent intent = shadowOf(week).getNextStartedActivity();
                assertEquals(DietPlan.class.getName(), intent.getComponent().getClassName());
                assertEquals(10 * t + d, intent.getIntExtra("key", -1));
                DietPlan plan = Robolectric.buildActivity(DietPlan.class, intent).setup().get();
                String want = app.getString(res(blocks[t] + d + "0", "string"));
                assertEquals("key " + (10 * t + d), want, text(plan, R.id.dayname));
                days.add(want);
            }
        }
        // Three trimesters of seven days give 21; a smaller set means two days show the same name.
        assertEquals(21, days.size());
    }

    // Diet, Exercise and Comman_Pro show each key's own title and text.
    @Test
    public void dietExerciseAndCommonProShowTheirOwnPageForEachKey() {
        Set<String> titles = new HashSet<>();
        Set<String> texts = new HashSet<>();
        // Each entry pairs a screen class with the keys it serves: 2, 4, 6 and 7 to 14, eleven
        // keys in all.
        List<Object[]> pages = List.of(new Object[]{Diet.class, new int[]{2, 4, 6}},
                new Object[]{Exercise.class, new int[]{8, 9, 14}},
                new Object[]{Comman_Pro.class, new int[]{7, 10, 11, 12, 13}});
        for (Object[] page : pages) {
            @SuppressWarnings("unchecked") Class<? extends Activity> cls = (Class<? extends Activity>) page[0];
            for (int key : (int[]) page[1]) {
                Activity a = open(cls, key);
                String title = app.getString(res("diet" + key + "0", "string"));
                // The title is diet<key>0 and the body diet<key>1, except key 2, whose body is
                // diet22. For example, key 9 expects diet90 and diet91.
                String text = app.getString(res("diet" + key + (key == 2 ? "2" : "1"), "string"));
                assertEquals(cls.getSimpleName() + " " + key, title, text(a, R.id.dayname));
                assertEquals(cls.getSimpleName() + " " + key, text, text(a, R.id.breakfast));
                titles.add(title);
                texts.add(text);
            }
        }
        // Eleven distinct titles and eleven distinct texts mean each key got its own page.
        assertEquals(11, titles.size());
        assertEquals(11, texts.size());
    }

    // Stretch marks care shows its four pictures.
    @Test
    public void stretchMarksCareShowsItsFourImages() {
        Activity a = Robolectric.buildActivity(Stretch_marks_care_newpro.class).setup().get();
        for (int i = 1; i <= 4; i++) {
            ImageView image = a.findViewById(res("image" + i, "id"));
            // getCreatedFromResId reports the resource the drawable was loaded from, so image1
            // must come from h1preg, and so on up to image4.
            assertEquals(res("h" + i + "preg", "drawable"), shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }

    /**
     * Builds the screen through setup() with key as the int extra the content screens read.
     */
    private <T extends Activity> T open(Class<T> cls, int key) {
        return Robolectric.buildActivity(cls, new Intent(app, cls).putExtra("key", key)).setup().get();
    }

    /**
     * Returns 0 for an unknown name, so getString then throws and the test fails rather than
     * comparing against nothing.
     */
    private int res(String name, String type) {
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
