package com.zallevia.winner.free;

import android.app.Activity;

/** The activity that a deep link value "Bonus" names. */
public class BonusActivity extends Activity {
}
