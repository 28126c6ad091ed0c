/*
 * Shows the player's saved progress: it reads the private "Save" preferences once in onCreate and
 * fills in the karma total, the count of endings reached, and nine achievement icons. Each icon
 * opens a detail dialog. When all nine achievement flags are set, a bonus audio track becomes
 * playable. A reset button can clear the progress keys, and both of its dialog buttons relaunch
 * this screen. The preference values are captured in final locals that the listeners use, so a
 * fresh instance is needed to show changed values. The stopService flag is shared between the
 * listeners and onPause, which passes it to Music.onPause each time the screen leaves the
 * foreground.
 */
package soldazo.game.molpharpath;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import soldazo.game.molpharpath.adsv2.AdsHelper;

/**
 * Everything this screen shows is built in onCreate from preference values read at that moment.
 * Later changes to the same keys only appear after the activity is recreated.
 */
public class Passing extends LocalizationActivity {
    /**
     * Helper used only by the restart button, to recolour it for the current theme.
     */
    ColorsButtonSet colorsButtonSet = new ColorsButtonSet();
    /**
     * Helper used only by the restart button, to play clickSound when the sound setting allows it.
     */
    SoundClick soundClick = new SoundClick();

    /**
     * Bonus track player. It is created in onCreate only when all nine achievement flags are true
     * and stays null otherwise, which is why onPause and onDestroy check it.
     */
    MediaPlayer player;
    // The restart button's click sound. It and the bonus player are released in onDestroy.
    private MediaPlayer clickSound;
    /**
     * Number of endings reached, from 0 to 3. It is built by adding one for each of lock5_res,
     * lock_end1 and lock_end2. It starts at 0 and onCreate runs once per instance, so the count is
     * not added twice.
     */
    int end = 0;
    /**
     * Passed to Music.onPause on every pause. It is true by default and is set false before this
     * screen starts another activity, from the back key or the restart button.
     */
    public boolean stopService = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Hides the status bar so the progress screen fills the display, in the same way the
        // action bar is hidden below.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Holds every value this screen reads. The reset handler writes to the same file name, so
        // the keys here must match the ones written there.
        final SharedPreferences pref = getSharedPreferences("Save", MODE_PRIVATE);

        // Theme switch, defaulting to true. It picks the main layout here, the dialog layout and
        // padlock image in each icon listener, and the restart button colour through setBackgrC.
        final boolean back = pref.getBoolean("back", true);

        if (back) {
            setContentView(R.layout.passing);
        } else {
            setContentView(R.layout.passing_white);
        }

        // Nine achievement flags, all false when the key is missing. They are final so the
        // anonymous listeners below can capture them, and so each listener sees the values as they
        // were when the screen was created.
        final boolean lock1_res = pref.getBoolean("lock1_res", false);
        final boolean lock2_res = pref.getBoolean("lock2_res", false);
        final boolean lock3_res = pref.getBoolean("lock3_res", false);
        final boolean lock4_res = pref.getBoolean("lock4_res", false);
        final boolean lock5_res = pref.getBoolean("lock5_res", false);
        final boolean lock6_res = pref.getBoolean("lock6_res", false);
        final boolean lock7_res = pref.getBoolean("lock7_res", false);
        final boolean lock8_res = pref.getBoolean("lock8_res", false);
        final boolean lock9_res = pref.getBoolean("lock9_res", false);

        final boolean lock_end1 = pref.getBoolean("lock_end1", false);
        final boolean lock_end2 = pref.getBoolean("lock_end2", false);

        // -50 is the sentinel for "no karma yet": it is what the reset writes and what a missing
        // key returns. It is mapped to 0 for display. Any other stored value is shown as is, so a
        // stored 7 shows " 7/23".
        int karma_end = pref.getInt("karma_end", -50);

        if (karma_end == -50) {
            karma_end = 0;
        }

        // lock5_res counts twice on this screen: once as achievement five and once as one of the
        // three endings. For example, lock5_res and lock_end2 true with lock_end1 false gives end
        // 2, shown as " 2/3".
        if (lock5_res) {
            end = end + 1;
        }

        if (lock_end1) {
            end = end + 1;
        }

        if (lock_end2) {
            end = end + 1;
        }

        TextView textTitle = (TextView) findViewById(R.id.textTitle);
        TextView textInfo = (TextView) findViewById(R.id.textInfo);
        TextView textKarmaEnd = (TextView) findViewById(R.id.textKarmaEnd);
        TextView textKarmaEndPoints = (TextView) findViewById(R.id.textKarmaEndPoints);
        TextView textEnd = (TextView) findViewById(R.id.textEnd);
        TextView textEndPoints = (TextView) findViewById(R.id.textEndPoints);

        textTitle.setText(R.string.ButtonPassing);
        textInfo.setText(R.string.Text_Info);
        textKarmaEnd.setText(R.string.Karma_Max);
        // The leading space separates the number from the label text set just above.
        textKarmaEndPoints.setText(" " + karma_end + "/23");
        textEnd.setText(R.string.End_Max);
        textEndPoints.setText(" " + end + "/3");


        // The nine icon views keep whatever image the layout gives them unless their flag is set.
        // Only unlocked achievements have their picture replaced below.
        ImageView imgBack1 = (ImageView) findViewById(R.id.icon1);
        ImageView imgBack2 = (ImageView) findViewById(R.id.icon2);
        ImageView imgBack3 = (ImageView) findViewById(R.id.icon3);
        ImageView imgBack4 = (ImageView) findViewById(R.id.icon4);
        ImageView imgBack5 = (ImageView) findViewById(R.id.icon5);
        ImageView imgBack6 = (ImageView) findViewById(R.id.icon6);
        ImageView imgBack7 = (ImageView) findViewById(R.id.icon7);
        ImageView imgBack8 = (ImageView) findViewById(R.id.icon8);
        ImageView imgBack9 = (ImageView) findViewById(R.id.icon9);

        // Final because the restart listener passes this same button to setBackgrC.
        final Button ButtonRestart = (Button) findViewById(R.id.ButtonRestart);

        // Sound setting, defaulting to true. It decides whether the click sound plays and whether
        // the bonus Start button stops the Music service first.
        final boolean sound_button = pref.getBoolean("sound_button", true);

        ButtonRestart.setText(R.string.Button_Delete);

        // Created whether or not the restart button is ever pressed. It is released in onDestroy.
        clickSound = MediaPlayer.create(Passing.this, R.raw.drill_switch);

        // Each unlocked achievement shows its own picture. A locked one keeps the layout's default
        // image.
        if (lock1_res == true) {
            imgBack1.setImageResource(R.drawable.achiev_1);
        }
        if (lock2_res == true) {
            imgBack2.setImageResource(R.drawable.achiev_2);
        }
        if (lock3_res == true) {
            imgBack3.setImageResource(R.drawable.achiev_3);
        }
        if (lock4_res == true) {
            imgBack4.setImageResource(R.drawable.achiev_4);
        }
        if (lock5_res == true) {
            imgBack5.setImageResource(R.drawable.achiev_5);
        }
        if (lock6_res == true) {
            imgBack6.setImageResource(R.drawable.achiev_6);
        }
        if (lock7_res == true) {
            imgBack7.setImageResource(R.drawable.achiev_7);
        }
        if (lock8_res == true) {
            imgBack8.setImageResource(R.drawable.achiev_8);
        }
        if (lock9_res == true) {
            imgBack9.setImageResource(R.drawable.achiev_9);
        }


        // Every tap builds a new Dialog. It works for locked and unlocked achievements alike; only
        // the citation text and the image differ between the two cases.
        imgBack1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog MyDialog = new Dialog(Passing.this);
                // Must run before setContentView, because Android rejects window feature requests
                // once content has been set.
                MyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The dialog layout follows the same theme switch as the screen. The light
                // variant's resource name is used as it stands.
                if (back) {
                    MyDialog.setContentView(R.layout.dialog_passing_black);
                } else {
                    MyDialog.setContentView(R.layout.dialod_passing);
                }

                ImageView imageView = (ImageView) MyDialog.findViewById(R.id.imageView);
                TextView title = (TextView) MyDialog.findViewById(R.id.title);
                TextView description = (TextView) MyDialog.findViewById(R.id.description);
                TextView citation = (TextView) MyDialog.findViewById(R.id.citation);
                Button close = (Button) MyDialog.findViewById(R.id.close);
                close.setEnabled(true);
                // The only button in the dialog. It just cancels the dialog; nothing is saved.
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyDialog.cancel();
                    }
                });
                imageView.setImageResource(R.drawable.lock_new);
                title.setText(R.string.Lock_1);
                description.setText(R.string.Lock_1_Text);
                // Unlocked: the per-achievement citation and picture. Locked: the shared
                // Lock_Citation text and a padlock picture chosen by theme, lock_new on the dark
                // theme and lock_new_white on the light one.
                if (lock1_res == true) {
                    citation.setText(R.string.Lock_1_Citaion);
                    imageView.setImageResource(R.drawable.achiev_1);
                } else {
                    citation.setText(R.string.Lock_Citation);
                    if (back) {
                        imageView.setImageResource(R.drawable.lock_new);
                    } else {
                        imageView.setImageResource(R.drawable.lock_new_white);
                    }
                }
                MyDialog.show();
            }
        });

        // Same dialog as the first icon, but with achievement two's strings and picture, gated by
        // lock2_res.
        imgBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog MyDialog = new Dialog(Passing.this);
                MyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (back) {
                    MyDialog.setContentView(R.layout.dialog_passing_black);

                } else {
                    MyDialog.setContentView(R.layout.dialod_passing);
                }

                ImageView imageView = (ImageView) MyDialog.findViewById(R.id.imageView);
                TextView title = (TextView) MyDialog.findViewById(R.id.title);
                TextView description = (TextView) MyDialog.findViewById(R.id.description);
                TextView citation = (TextView) MyDialog.findViewById(R.id.citation);
                Button close = (Button) MyDialog.findViewById(R.id.close);
                close.setEnabled(true);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyDialog.cancel();
                    }
                });
                imageView.setImageResource(R.drawable.lock_new);
                title.setText(R.string.Lock_2);
                description.setText(R.string.Lock_2_Text);
                if (lock2_res == true) {
                    citation.setText(R.string.Lock_2_Citaion);
                    imageView.setImageResource(R.drawable.achiev_2);
                } else {
                    citation.setText(R.string.Lock_Citation);
                    if (back) {
                        imageView.setImageResource(R.drawable.lock_new);
                    } else {
                        imageView.setImageResource(R.drawable.lock_new_white);
                    }
                }
                MyDialog.show();
            }
        });

        // Same dialog as the first icon, but with achievement three's strings and picture, gated
        // by lock3_res.
        imgBack3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog MyDialog = new Dialog(Passing.this);
                MyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (back) {
                    MyDialog.setContentView(R.layout.dialog_passing_black);
                } else {
                    MyDialog.setContentView(R.layout.dialod_passing);
                }

                ImageView imageView = (ImageView) MyDialog.findViewById(R.id.imageView);
                TextView title = (TextView) MyDialog.findViewById(R.id.title);
                TextView description = (TextView) MyDialog.findViewById(R.id.description);
                TextView citation = (TextView) MyDialog.findViewById(R.id.citation);
                Button close = (Button) MyDialog.findViewById(R.id.close);
                close.setEnabled(true);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyDialog.cancel();
                    }
                });
                imageView.setImageResource(R.drawable.lock_new);
                title.setText(R.string.Lock_3);
                description.setText(R.string.Lock_3_Text);
                if (lock3_res == true) {
                    citation.setText(R.string.Lock_3_Citaion);
                    imageView.setImageResource(R.drawable.achiev_3);
                } else {
                    citation.setText(R.string.Lock_Citation);
                    if (back) {
                        imageView.setImageResource(R.drawable.lock_new);
                    } else {
                        imageView.setImageResource(R.drawable.lock_new_white);
                    }
                }
                MyDialog.show();
            }
        });

        // Same dialog as the first icon, but with achievement four's strings and picture, gated by
        // lock4_res.
        imgBack4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog MyDialog = new Dialog(Passing.this);
                MyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (back) {
                    MyDialog.setContentView(R.layout.dialog_passing_black);
                } else {
                    MyDialog.setContentView(R.layout.dialod_passing);
                }

                ImageView imageView = (ImageView) MyDialog.findViewById(R.id.imageView);
                TextView title = (TextView) MyDialog.findViewById(R.id.title);
                TextView description = (TextView) MyDialog.findViewById(R.id.description);
                TextView citation = (TextView) MyDialog.findViewById(R.id.citation);
                Button close = (Button) MyDialog.findViewById(R.id.close);
                close.setEnabled(true);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyDialog.cancel();
                    }
                });
                imageView.setImageResource(R.drawable.lock_new);
                title.setText(R.string.Lock_4);
                description.setText(R.string.Lock_4_Text);
                if (lock4_res == true) {
                    citation.setText(R.string.Lock_4_Citation);
                    imageView.setImageResource(R.drawable.achiev_4);
                } else {
                    citation.setText(R.string.Lock_Citation);
                    if (back) {
                        imageView.setImageResource(R.drawable.lock_new);
                    } else {
                        imageView.setImageResource(R.drawable.lock_new_white);
                    }
                }
                MyDialog.show();
            }
        });

        // Same dialog as the first icon, but with achievement five's strings and picture.
        // lock5_res also counts toward the endings total shown above.
        imgBack5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog MyDialog = new Dialog(Passing.this);
                MyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (back) {
                    MyDialog.setContentView(R.layout.dialog_passing_black);
                } else {
                    MyDialog.setContentView(R.layout.dialod_passing);
                }

                ImageView imageView = (ImageView) MyDialog.findViewById(R.id.imageView);
                TextView title = (TextView) MyDialog.findViewById(R.id.title);
                TextView description = (TextView) MyDialog.findViewById(R.id.description);
                TextView citation = (TextView) MyDialog.findViewById(R.id.citation);
                Button close = (Button) MyDialog.findViewById(R.id.close);
                close.setEnabled(true);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyDialog.cancel();
                    }
                });
                imageView.setImageResource(R.drawable.lock_new);
                title.setText(R.string.Lock_5);
                description.setText(R.string.Lock_5_Text);
                if (lock5_res == true) {
                    citation.setText(R.string.Lock_5_Citation);
                    imageView.setImageResource(R.drawable.achiev_5);
                } else {
                    citation.setText(R.string.Lock_Citation);
                    if (back) {
                        imageView.setImageResource(R.drawable.lock_new);
                    } else {
                        imageView.setImageResource(R.drawable.lock_new_white);
                    }
                }
                MyDialog.show();
            }
        });

        // Same dialog as the first icon, but with achievement six's strings and picture, gated by
        // lock6_res.
        imgBack6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog MyDialog = new Dialog(Passing.this);
                MyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (back) {
                    MyDialog.setContentView(R.layout.dialog_passing_black);
                } else {
                    MyDialog.setContentView(R.layout.dialod_passing);
                }

                ImageView imageView = (ImageView) MyDialog.findViewById(R.id.imageView);
                TextView title = (TextView) MyDialog.findViewById(R.id.title);
                TextView description = (TextView) MyDialog.findViewById(R.id.description);
                TextView citation = (TextView) MyDialog.findViewById(R.id.citation);
                Button close = (Button) MyDialog.findViewById(R.id.close);
                close.setEnabled(true);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyDialog.cancel();
                    }
                });
                imageView.setImageResource(R.drawable.lock_new);
                title.setText(R.string.Lock_6);
                description.setText(R.string.Lock_6_Text);
                if (lock6_res == true) {
                    citation.setText(R.string.Lock_6_Citation);
                    imageView.setImageResource(R.drawable.achiev_6);
                } else {
                    citation.setText(R.string.Lock_Citation);
                    if (back) {
                        imageView.setImageResource(R.drawable.lock_new);
                    } else {
                        imageView.setImageResource(R.drawable.lock_new_white);
                    }
                }
                MyDialog.show();
            }
        });

        // Same dialog as the first icon, but with achievement seven's strings and picture, gated
        // by lock7_res.
        imgBack7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog MyDialog = new Dialog(Passing.this);
                MyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (back) {
                    MyDialog.setContentView(R.layout.dialog_passing_black);
                } else {
                    MyDialog.setContentView(R.layout.dialod_passing);
                }

                ImageView imageView = (ImageView) MyDialog.findViewById(R.id.imageView);
                TextView title = (TextView) MyDialog.findViewById(R.id.title);
                TextView description = (TextView) MyDialog.findViewById(R.id.description);
                TextView citation = (TextView) MyDialog.findViewById(R.id.citation);
                Button close = (Button) MyDialog.findViewById(R.id.close);
                close.setEnabled(true);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyDialog.cancel();
                    }
                });
                imageView.setImageResource(R.drawable.lock_new);
                title.setText(R.string.Lock_7);
                description.setText(R.string.Lock_7_Text);
                if (lock7_res == true) {
                    citation.setText(R.string.Lock_7_Citation);
                    imageView.setImageResource(R.drawable.achiev_7);
                } else {
                    citation.setText(R.string.Lock_Citation);
                    if (back) {
                        imageView.setImageResource(R.drawable.lock_new);
                    } else {
                        imageView.setImageResource(R.drawable.lock_new_white);
                    }
                }
                MyDialog.show();
            }
        });

        // Same dialog as the first icon, but with achievement eight's strings and picture, gated
        // by lock8_res.
        imgBack8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog MyDialog = new Dialog(Passing.this);
                MyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (back) {
                    MyDialog.setContentView(R.layout.dialog_passing_black);
                } else {
                    MyDialog.setContentView(R.layout.dialod_passing);
                }

                ImageView imageView = (ImageView) MyDialog.findViewById(R.id.imageView);
                TextView title = (TextView) MyDialog.findViewById(R.id.title);
                TextView description = (TextView) MyDialog.findViewById(R.id.description);
                TextView citation = (TextView) MyDialog.findViewById(R.id.citation);
                Button close = (Button) MyDialog.findViewById(R.id.close);
                close.setEnabled(true);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyDialog.cancel();
                    }
                });
                imageView.setImageResource(R.drawable.lock_new);
                title.setText(R.string.Lock_8);
                description.setText(R.string.Lock_8_Text);
                if (lock8_res == true) {
                    citation.setText(R.string.Lock_8_Citation);
                    imageView.setImageResource(R.drawable.achiev_8);
                } else {
                    citation.setText(R.string.Lock_Citation);
                    if (back) {
                        imageView.setImageResource(R.drawable.lock_new);
                    } else {
                        imageView.setImageResource(R.drawable.lock_new_white);
                    }
                }
                MyDialog.show();
            }
        });

        // Same dialog as the first icon, but with achievement nine's strings and picture, gated by
        // lock9_res.
        imgBack9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog MyDialog = new Dialog(Passing.this);
                MyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (back) {
                    MyDialog.setContentView(R.layout.dialog_passing_black);
                } else {
                    MyDialog.setContentView(R.layout.dialod_passing);
                }

                ImageView imageView = (ImageView) MyDialog.findViewById(R.id.imageView);
                TextView title = (TextView) MyDialog.findViewById(R.id.title);
                TextView description = (TextView) MyDialog.findViewById(R.id.description);
                TextView citation = (TextView) MyDialog.findViewById(R.id.citation);
                Button close = (Button) MyDialog.findViewById(R.id.close);
                close.setEnabled(true);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyDialog.cancel();
                    }
                });
                imageView.setImageResource(R.drawable.lock_new);
                title.setText(R.string.Lock_9);
                description.setText(R.string.Lock_9_Text);
                if (lock9_res == true) {
                    citation.setText(R.string.Lock_9_Citation);
                    imageView.setImageResource(R.drawable.achiev_9);
                } else {
                    citation.setText(R.string.Lock_Citation);
                    if (back) {
                        imageView.setImageResource(R.drawable.lock_new);
                    } else {
                        imageView.setImageResource(R.drawable.lock_new_white);
                    }
                }
                MyDialog.show();
            }
        });

        // Both audio buttons start hidden, and only the all-unlocked branch below shows them.
        // Their listeners are likewise attached only in that branch.
        final Button ButtonAudioStart = (Button) findViewById(R.id.ButtonAudioStart);
        final Button ButtonAudioStop = (Button) findViewById(R.id.ButtonAudioStop);
        ButtonAudioStart.setVisibility(View.GONE);
        ButtonAudioStop.setVisibility(View.GONE);
        final TextView textViewOpen = (TextView) findViewById(R.id.textViewOpen);

        // The non-short-circuit & still gives true only when every one of the nine flags is true.
        // For example, eight flags true and lock9_res false gives false: the buttons stay gone,
        // the Passing_Bonus text is shown, and player stays null.
        if (lock1_res & lock2_res & lock3_res & lock4_res & lock5_res & lock6_res & lock7_res & lock8_res & lock9_res) {
            ButtonAudioStart.setVisibility(View.VISIBLE);
            ButtonAudioStop.setVisibility(View.VISIBLE);
            textViewOpen.setText(R.string.Passing_Bonus_Open);
            ButtonAudioStop.setText(R.string.Button_Audio_Pause);
            ButtonAudioStart.setText(R.string.Button_Audio_Start);

            // One player per activity instance, shared by both buttons. Start after a pause
            // resumes from where it stopped, and onPause pauses it too.
            player = MediaPlayer.create(Passing.this, R.raw.me);
            ButtonAudioStop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A player that was never started cannot be paused.
                        if (player.isPlaying()) player.pause();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Start is the only place the track begins playing. The exception catch keeps a
            // failing player from closing the screen.
            ButtonAudioStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // When the sound setting is on, the Music service is stopped first. The
                        // background music and the bonus track therefore do not play at the same
                        // time.
                        if (sound_button) {
                            Intent Intent = new Intent(Passing.this, Music.class);
                            stopService(Intent);
                        }
                        player.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            textViewOpen.setText(R.string.Passing_Bonus);
        }


        // The tap gives click feedback and recolours the button at once, then asks for
        // confirmation in an AlertDialog.
        ButtonRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Cleared before the dialog opens, so the relaunch that either dialog button
                    // triggers pauses this screen with stopService false. Cancelling the dialog
                    // sets it back.
                    stopService = false;
                    // Plays clickSound only if the sound setting allows it; the decision is made
                    // inside the helper.
                    soundClick.soundClick(sound_button, clickSound);
                    colorsButtonSet.setBackgrC(back, ButtonRestart);
                    AlertDialog.Builder ADbuilder = new AlertDialog.Builder(Passing.this);
                    AlertDialog alertDialog = ADbuilder.create();
                    alertDialog.setTitle(R.string.Passing_Delete);
                    alertDialog.setMessage(getString(R.string.Delete_Progress));
                    // Confirm writes back the defaults every progress key is read with: false for
                    // the nine achievements and two endings, -50 for karma.
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.Confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A fresh lookup of the same "Save" file read in onCreate.
                            final SharedPreferences pref = getSharedPreferences("Save", MODE_PRIVATE);
                            final SharedPreferences.Editor ed = pref.edit();

                            ed.putBoolean("lock1_res", false);
                            ed.putBoolean("lock2_res", false);
                            ed.putBoolean("lock3_res", false);
                            ed.putBoolean("lock4_res", false);
                            ed.putBoolean("lock5_res", false);
                            ed.putBoolean("lock6_res", false);
                            ed.putBoolean("lock7_res", false);
                            ed.putBoolean("lock8_res", false);
                            ed.putBoolean("lock9_res", false);
                            // -50 is the same sentinel onCreate maps to 0, so the reloaded screen
                            // shows " 0/23".
                            ed.putInt("karma_end", -50);
                            ed.putBoolean("lock_end1", false);
                            ed.putBoolean("lock_end2", false);
                            // apply updates the in-memory preferences at once and writes to disk
                            // in the background. The relaunched screen therefore already reads the
                            // cleared values.
                            ed.apply();

                            // The listeners hold the old flag values, so a new instance is started
                            // and this one finished to redraw from the cleared preferences.
                            Intent I = new Intent(Passing.this, Passing.class);
                            startActivity(I);
                            finish();

                        }
                    });
                    // Cancel relaunches the screen without touching the preferences. The new
                    // instance starts with the layout's own button colour instead of the one
                    // setBackgrC applied.
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.Сancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent I = new Intent(Passing.this, Passing.class);
                            startActivity(I);
                            finish();
                        }
                    });
                    // Runs only when the dialog is cancelled with the back key or an outside tap.
                    // A button press dismisses the dialog without cancelling it.
                    alertDialog.setOnCancelListener(dialog -> stopService = true);
                    alertDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Leaves for ActivityMain instead of the default back behaviour. stopService is cleared first
     * so the pause that follows hands false to Music.onPause.
     */
    @Override
    public void onBackPressed() {
        try {
            stopService = false;
            Intent th = new Intent(Passing.this, ActivityMain.class);
            startActivity(th);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if starting ActivityMain threw, so the screen still closes. After the finish
        // inside the try, this second call has no further effect.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, paired with the Music.onPause call in onPause.
        Music.onResume();

        // Runs on every resume, including after this screen relaunches itself from the restart
        // dialog.
        AdsHelper.showExitDialogIfOffline(this);
    }

    @Override
    protected void onPause() {
        // Pauses the bonus track whenever the screen leaves the foreground. The null check covers
        // a locked bonus, where player is never created; one that is not playing is left as it is.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        // Receives stopService as it stands at this pause: true by default, false after the back
        // key or a restart tap that was not cancelled.
        Music.onPause(stopService);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // clickSound is created in every onCreate, so it is released without a check. player
        // exists only when the bonus was unlocked, so it needs the null check.
        clickSound.release();
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }
}
