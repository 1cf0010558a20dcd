package xxx.a.quick.power;

import xxx.a.quick.QuickCleanActivity;

/** The power-saving clean's screen: the clean flow's screen, under its own name while the saving runs. */
public class PowerActivity extends QuickCleanActivity {
}
