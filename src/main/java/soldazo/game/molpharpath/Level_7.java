/*
 * Runs one scene of level 7 of a text choice game. The saved string trinity6 holds one digit per
 * scene, and the saved index k picks which digit is read, and so which of scenarios 1, 2 or 3 is
 * shown. onCreate reads money, karma, theme and sound settings from the "Save" preferences, draws
 * the scenario, and wires three option buttons and a Next button. An option click stores new
 * totals computed from the startup values, advances k and blocks further choices through
 * counterLine. Next either reloads this activity for the following scene or resets k and opens
 * Thoughts.
 */
package soldazo.game.molpharpath;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.google.android.gms.ads.AdView;

import soldazo.game.molpharpath.adsv2.AdsHelper;
import soldazo.game.molpharpath.adsv2.AdsManager;
import soldazo.game.molpharpath.adsv2.IPurchasesListener;
import soldazo.game.molpharpath.adsv2.PurchasesManager;
import soldazo.game.molpharpath.adsv2.billing.DataWrappers;

/**
 * The IPurchasesListener callbacks onPurchased and onProductRestored are the only path here by
 * which ads get switched off.
 */
public class Level_7 extends LocalizationActivity implements IPurchasesListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // All game state lives in the "Save" preferences, and these values are read once, so every
        // later write computes from these snapshots rather than the current stored totals. The
        // defaults are a fresh trinity string, step 0, the dark theme, 1000 grivna, 1 karma and
        // sound on; a generated trinity6 is not written back here.
        SharedPreferences sharedPref=getSharedPreferences("Save", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        final String trinity6 = sharedPref.getString("trinity6", Generate_Trinity.generateRandomTrinity());
        final int step = sharedPref.getInt("k", 0);
        final boolean back = sharedPref.getBoolean("back", true);
        final int grivna_sum = sharedPref.getInt("grivna_sum",1000);
        final int karma_sum = sharedPref.getInt("karma_sum",1);
        final boolean sound_button = sharedPref.getBoolean("sound_button",true);
        editor.putInt("level", 7);
        editor.apply();

        // back picks the dark layout level or the light layout level_white, and the same flag goes
        // to colorsButtonSet so button colours match the theme.
        if (back) { setContentView(R.layout.level);} else{ setContentView(R.layout.level_white);}

        adLayout = findViewById(R.id.adLayout);
        AdsManager.showInterstitialBanner(this, (AdView) findViewById(R.id.adView), adLayout);

        clickSound = MediaPlayer.create(this, R.raw.drill_switch);

        TextView textView1=findViewById(R.id.textView1),textView11=findViewById(R.id.textView1_1),textView2=findViewById(R.id.textView2),textView3=findViewById(R.id.textView3),textView4 = findViewById(R.id.textView4),textKarma = findViewById(R.id.textKarma), textMoney = findViewById(R.id.textMoney);
        final Button button11=findViewById(R.id.Button1_1),button12=findViewById(R.id.Button1_2),button13=findViewById(R.id.Button1_3), buttonNext=findViewById(R.id.ButtonNext);
        final TextView grivna=findViewById(R.id.grivna), karma=findViewById(R.id.karma);
        final ImageView imageView = findViewById(R.id.imageView), imageGrivna = findViewById(R.id.imageGrivna), imageKarma = findViewById(R.id.imageKarma);


        grivna.setText(grivna_sum+""); karma.setText(karma_sum+"");

        // The scene number is shown counting from 1, so step 0 displays 1.
        textView11.setText((1+step)+"");
        AnimationUtils.loadAnimation(this, R.anim.alpha);
        textView1.setText(R.string.Lev7);

        buttonNext.setText(R.string.Button_Next);

        // The digit at position step picks the picture: 3 gives phone, 2 gives forest and anything
        // else gives book. For example, trinity6 "231" at step 1 reads '3', getNumericValue
        // returns 3 and the phone drawable is loaded.
        int id= imageView.getContext().getResources().getIdentifier( Character.getNumericValue(trinity6.charAt(step))==3 ? "phone" : Character.getNumericValue(trinity6.charAt(step))==2 ? "forest" : "book", "drawable", imageView.getContext().getPackageName());
        imageView.setImageResource(id);
        id= imageView.getContext().getResources().getIdentifier("grivna", "drawable", imageView.getContext().getPackageName());
        imageGrivna.setImageResource(id);
        id= imageView.getContext().getResources().getIdentifier("karma", "drawable", imageView.getContext().getPackageName());
        imageKarma.setImageResource(id);

        id= imageView.getContext().getResources().getIdentifier( Character.getNumericValue(trinity6.charAt(step))==3 ? "phone" : Character.getNumericValue(trinity6.charAt(step))==2 ? "forest" : "book", "drawable", imageView.getContext().getPackageName());
        imageView.setImageResource(id);

        // The cost and karma labels start hidden and are shown only once an outcome is known.
        textKarma.setVisibility(View.GONE);textMoney.setVisibility(View.GONE);

        // Scenario 1 has no choice: the options are hidden, a fixed 112 grivna cost is shown, and
        // Next is visible at once. Scenarios 2 and 3 keep Next invisible until an option is
        // picked. A digit outside 1 to 3 matches no case, so the layout's default text stays.
        switch (Character.getNumericValue(trinity6.charAt(step))) {
            case 1:
                try {
                    buttonNext.setVisibility(View.VISIBLE);
                    textView2.setText(R.string.Lev7_1);
                    textView3.setVisibility(View.GONE);
                    textView4.setVisibility(View.GONE);
                    textKarma.setVisibility(View.GONE);
                    button11.setVisibility(View.GONE);
                    button12.setVisibility(View.GONE);
                    button13.setVisibility(View.GONE);
                    textMoney.setVisibility(View.VISIBLE);
                    textMoney.setText(R.string.Grivna_m_112);
                    buttonNext.setVisibility(View.VISIBLE);
                } catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case 3:
                try {
                buttonNext.setVisibility(View.INVISIBLE);
                // The text depends on earlier choices stored as way_4_2 and way_2_2. The first
                // sentence is dropped when way_4_2 is 1, and the middle part switches to Lev7_3_4
                // when way_2_2 is 3.
                textView2.setText((sharedPref.getInt("way_4_2", 0) == 1 ? "" : getString(R.string.Lev7_3_1)) + " " + getString(R.string.Lev7_3_2));
                textView3.setText((sharedPref.getInt("way_2_2", 0) == 3 ? getString(R.string.Lev7_3_4) : getString(R.string.Lev7_3_3)) + " " + getString(R.string.Lev7_3_5_options)); }
                catch (Exception e){e.printStackTrace();}
                break;

            case 2:
                try {
                buttonNext.setVisibility(View.INVISIBLE);
                textView2.setText(R.string.Lev7_2);
                textView3.setText(R.string.Lev7_2_options); }
                catch (Exception e){e.printStackTrace();}
                break;
        }
        buttonNext.setText(R.string.Button_Next);
        button11.setText(R.string.Button_1);
        button12.setText(R.string.Button_2);
        button13.setText(R.string.Button_3);
        textView4.setVisibility(View.GONE);

        // All three option handlers follow one shape: play the sound, highlight the choice, apply
        // the outcome for the scenario, then store k+1 and show Next.
        button11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // counterLine is false only until the first option is handled, so
                            // later taps on any of the three buttons do nothing until a new
                            // instance of the activity is created.
                            if (!counterLine){
                            soundClick.soundClick(sound_button, clickSound);
                            // The tapped button gets the selected colour, and the other two are
                            // reset with setBackgrCSelectNo.
                            colorsButtonSet.setBackgrC(back, button11); colorsButtonSet.setBackgrCSelectNo(back, button12); colorsButtonSet.setBackgrCSelectNo(back, button13);
                            final SharedPreferences sharedPref=getSharedPreferences("Save", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPref.edit();

                        // Anything other than scenario 2 is handled as scenario 3 and costs 8
                        // grivna; scenario 1 never gets here because its buttons are GONE.
                        if (Character.getNumericValue(trinity6.charAt(step))==2) {
                            textView4.setText(R.string.Lev7_2_1); textKarma.setVisibility(View.VISIBLE); textKarma.setText(R.string.Karma_p_2);
                            // apply updates the in-memory preferences at once, so the
                            // help_friends_3 read on the next line already sees true.
                            editor.putInt("karma_sum",karma_sum+2);    editor.putBoolean("help_friends_3", true); editor.apply();
                            boolean help_friends_1 = sharedPref.getBoolean("help_friends_1", false); boolean help_friends_2 = sharedPref.getBoolean("help_friends_2", false); boolean help_friends_3 = sharedPref.getBoolean("help_friends_3", false);
                            // Achievement 2 opens when all three help_friends flags are set, and
                            // lock2_res is stored first so repeating this choice later cannot open
                            // it again.
                            if (help_friends_3 & help_friends_1 & help_friends_2 & !sharedPref.getBoolean("lock2_res",false)) {
                                editor.putBoolean("lock2_res",true); editor.apply();
                                achive.open_achiev(Level_7.this, 2);
                            }
                            textMoney.setVisibility(View.VISIBLE); textMoney.setText(R.string.Grivna_m_108);
                            // This goes into the same editor and is stored by the later apply
                            // together with k; from a startup total of 1000 the stored total is
                            // 892.
                            editor.putInt("grivna_sum", grivna_sum - 108);
                        } else { textView4.setText(R.string.Lev7_3_5_1); textMoney.setVisibility(View.VISIBLE); textMoney.setText(R.string.Grivna_m_8); editor.putInt("grivna_sum",grivna_sum - 8);
                            }
                        textView4.setVisibility(View.VISIBLE);
                        // Storing step+1 makes the next Level_7 instance read the following digit,
                        // for example step 0 becomes 1.
                        editor.putInt("k",step+1); buttonNext.setVisibility(View.VISIBLE); editor.apply();
                        counterLine = true;}
                    } catch (Exception e){
                         e.printStackTrace();
                    }
                }
        });

        button12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (!counterLine){
                            soundClick.soundClick(sound_button, clickSound);
                            colorsButtonSet.setBackgrC(back, button12); colorsButtonSet.setBackgrCSelectNo(back, button11); colorsButtonSet.setBackgrCSelectNo(back, button13);
                            final SharedPreferences sharedPref=getSharedPreferences("Save", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPref.edit();

                        if (Character.getNumericValue(trinity6.charAt(step))==2) {
                            // The default outcome of option 2 in scenario 2 costs 2 karma and no
                            // money.
                            final int way_4_1 = sharedPref.getInt("way_4_1", 0); textView4.setText(R.string.Lev7_2_2_1); textKarma.setText(R.string.Karma_m_2); editor.putInt("karma_sum",karma_sum-2);
                            // When the earlier choice way_4_1 was 2, the outcome becomes a 108
                            // grivna charge and karma_sum is put again as karma_sum+1. The later
                            // put on the same key wins, so a startup karma of 5 is stored as 6,
                            // not 3. Achievement 1 opens only while lock1_res is unset.
                            if (way_4_1 == 2) { textView4.setText(R.string.Lev7_2_2_2); textMoney.setVisibility(View.VISIBLE); textMoney.setText(R.string.Grivna_m_108); editor.putInt("grivna_sum", grivna_sum - 108);
                                textKarma.setText(R.string.Karma_p_1); editor.putInt("karma_sum", karma_sum+1);
                                if(!sharedPref.getBoolean("lock1_res",false)){ editor.putBoolean("lock1_res", true); editor.apply(); achive.open_achiev(Level_7.this, 1); } }
                            textKarma.setVisibility(View.VISIBLE);
                        } else { textView4.setText(R.string.Lev7_3_5_2); textMoney.setVisibility(View.VISIBLE); textMoney.setText(R.string.Grivna_m_8); editor.putInt("grivna_sum", grivna_sum - 8); }
                        textView4.setVisibility(View.VISIBLE);
                        editor.putInt("k", step+1); buttonNext.setVisibility(View.VISIBLE); editor.apply();
                        counterLine = true;}
                    }
                    catch (Exception e) { e.printStackTrace(); }
                }
        });

        button13.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (!counterLine){
                            soundClick.soundClick(sound_button, clickSound);
                            colorsButtonSet.setBackgrC(back, button13); colorsButtonSet.setBackgrCSelectNo(back, button11); colorsButtonSet.setBackgrCSelectNo(back, button12);
                            final SharedPreferences sharedPref=getSharedPreferences("Save", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPref.edit();

                        if (Character.getNumericValue(trinity6.charAt(step))==2) {
                            // Option 3 in scenario 2 gives 1 karma and costs 108 grivna.
                            textView4.setText(R.string.Lev7_2_3); textKarma.setVisibility(View.VISIBLE);  textKarma.setText(R.string.Karma_p_1); editor.putInt("karma_sum",karma_sum+1);
                            textMoney.setVisibility(View.VISIBLE); textMoney.setText(R.string.Grivna_m_108); editor.putInt("grivna_sum", grivna_sum - 108);
                        } else { textView4.setText(R.string.Lev7_3_5_1); textMoney.setVisibility(View.VISIBLE); textMoney.setText(R.string.Grivna_m_8); editor.putInt("grivna_sum", grivna_sum - 8); }
                        textView4.setVisibility(View.VISIBLE);
                        editor.putInt("k",step+1); editor.apply(); buttonNext.setVisibility(View.VISIBLE);
                        counterLine = true;}
                    }
                catch (Exception e){ e.printStackTrace(); }}
        });
        buttonNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Clearing stopService means onPause passes false to Music.onPause
                            // when this screen is left through Next.
                            stopService = false;
                            soundClick.soundClick(sound_button, clickSound);
                            colorsButtonSet.setBackgrC(back, buttonNext);
                            Intent intent;
                            // Steps 0 and 1 reload Level_7 so the next scene is read. In scenario
                            // 1 no option stored k, so the advance and the 112 grivna charge
                            // happen here; scenarios 2 and 3 already stored k.
                            if (step < 2) {
                                    if (Character.getNumericValue(trinity6.charAt(step)) == 1){ final SharedPreferences sharedPref2 = getSharedPreferences("Save", Context.MODE_PRIVATE); SharedPreferences.Editor editor2 = sharedPref2.edit(); editor2.putInt("grivna_sum", grivna_sum - 112); editor2.putInt("k",step+1); editor2.apply();
                                    } intent = new Intent(Level_7.this, Level_7.class); startActivity(intent); finish();
                            } else {
                                    // From step 2 on, k is reset to 0 so the next entry to this
                                    // level starts at its first scene, and play moves to Thoughts.
                                    // For example, scenario 1 at step 2 with a startup total of
                                    // 1000 stores 888.
                                    final SharedPreferences sharedPref=getSharedPreferences("Save", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putInt("k",0);
                                    if (Character.getNumericValue(trinity6.charAt(step)) == 1) editor.putInt("grivna_sum", grivna_sum - 112);
                                    editor.apply();
                                    intent = new Intent(Level_7.this, Thoughts.class); startActivity(intent); finish(); } }
                            catch (Exception e){ e.printStackTrace(); }}
        });

        // tapping the ad area starts the remove-ads purchase
        adLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            PurchasesManager.buy(Level_7.this, "reclam");
                            soundClick.soundClick(sound_button, clickSound);
                        } catch (Exception e) { e.printStackTrace(); }
                    }
        });

    }
    /**
     * Set true by the first handled option and never reset, so one choice per instance.
     */
    public boolean counterLine = false;
    Generate_Trinity generate_trinity = new Generate_Trinity(); ColorsButtonSet colorsButtonSet = new ColorsButtonSet(); SoundClick soundClick = new SoundClick();
    // The click sound, released in onDestroy.
    private MediaPlayer clickSound;
    /**
     * stopService stays true unless the user leaves through Next or back, and its value is what
     * onPause hands to Music.onPause.
     */
    public boolean stopService = true; Achive achive = new Achive();

    @Override
    public void onBackPressed() {
        // Back always leads to ActivityMain rather than the previous scene, with stopService
        // cleared like the Next path.
        try { stopService = false;
            Intent intent = new Intent(Level_7.this, ActivityMain.class);
            startActivity(intent); finish(); } catch (Exception e) { e.printStackTrace(); }
        finish();
    }

    protected void onResume(){
        super.onResume();
        // Music.onResume is paired with the Music.onPause call in onPause.
        Music.onResume();

        // AdsHelper.showExitDialogIfOffline runs on every return to this screen, not only on first
        // start.
        AdsHelper.showExitDialogIfOffline(this);
    }

    protected void onPause() {
        Music.onPause(stopService);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        clickSound.release();
        super.onDestroy();
    }

    /**
     * Only hides the ad area when ads are disabled; the visible case changes nothing, so the area
     * is never shown again from here.
     */
    private void checkBuyButtonVisibility() {
        int visibility = AdsHelper.isAdsEnabled(this) ? View.VISIBLE : View.GONE;
        if (visibility == View.GONE) {
            adLayout.setVisibility(visibility);
        }
    }

    /**
     * Set in onCreate, which checkBuyButtonVisibility and the ad click handler rely on.
     */
    private LinearLayout adLayout;

    @Override
    public void onPurchased(DataWrappers.PurchaseInfo purchaseInfo) {
        // checkRemoveAds must run first so that isAdsEnabled already sees the cleared flag when
        // visibility is decided.
        checkRemoveAds(purchaseInfo);
        checkBuyButtonVisibility();
    }

    @Override
    public void onProductRestored(DataWrappers.PurchaseInfo purchaseInfo) {
        checkRemoveAds(purchaseInfo);
        checkBuyButtonVisibility();
    }

    private void checkRemoveAds(DataWrappers.PurchaseInfo purchaseInfo) {
        // Only the "reclam" product, the same id passed to PurchasesManager.buy from the ad area,
        // disables ads; any other SKU leaves them on.
        if (purchaseInfo.getSku().equals("reclam")) {
            AdsHelper.setAdsEnabled(this, false);
        }
    }
}
