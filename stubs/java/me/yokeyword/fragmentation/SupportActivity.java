// Stand-in for Fragmentation (me.yokeyword.fragmentation): the app uses SupportActivity only as
// the base class of its activities.
package me.yokeyword.fragmentation;

import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {
}
