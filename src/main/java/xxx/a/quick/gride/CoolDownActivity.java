package xxx.a.quick.gride;

import xxx.a.quick.QuickCleanActivity;

/** The cooling clean's screen: the clean flow's screen, under its own name while the cooling runs. */
public class CoolDownActivity extends QuickCleanActivity {
}
