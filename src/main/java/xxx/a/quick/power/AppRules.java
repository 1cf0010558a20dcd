package xxx.a.quick.power;

import android.graphics.drawable.Drawable;

/** The apps the power saving stops, each as a rule: its icon, name and package. */
public class AppRules {
    public static class Rule {
        public final Drawable icon;
        public final CharSequence label;
        public final String packageName;

        public Rule(Drawable icon, CharSequence label, String packageName) {
            this.icon = icon;
            this.label = label;
            this.packageName = packageName;
        }
    }
}
