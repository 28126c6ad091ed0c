/*
 * Runs one three-stage level of a choice game. Each creation reads the current stage from the
 * "Save" preferences and uses the digit of the stored trinity2 string at that stage index to pick
 * one of three scenarios, then shows that scenario's text, picture and three answer buttons. The
 * first answer tapped changes the stored money or karma totals, records the chosen button under a
 * way_3_<scenario> key, advances the stage counter and reveals Next. Next recreates this activity
 * for stages 0 and 1, and after stage 2 resets the counter and opens Level_4. A purchase of the
 * "reclam" product, started from the ad area, turns ads off and collapses that area.
 */
package soldazo.game.molpharpath;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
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

public class Level_3 extends LocalizationActivity implements IPurchasesListener {
    Generate_Trinity generate_trinity=new Generate_Trinity();
    ColorsButtonSet colorsButtonSet=new ColorsButtonSet();
    /**
     * Set after the first answer, so every later tap on any of the three answer buttons is
     * ignored. It is false again only because Next builds a new activity instance.
     */
    public boolean counterLine=false;

    SoundClick soundClick=new SoundClick();
    // The click sound, released in onDestroy.
    private MediaPlayer clickSound;

    /**
     * Handed to Music.onPause. It stays true unless Next or Back is about to start another screen,
     * and those clear it first.
     */
    public  boolean stopService=true;

    /**
     * Assigned in onCreate while the banner is set up. That must happen before its click listener
     * is attached and before checkBuyButtonVisibility reads it.
     */
    private LinearLayout adLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar()!=null) getSupportActionBar().hide();
        // All progress lives in the "Save" preferences. The key k holds the zero-based stage and
        // defaults to 0, so a first visit starts on stage 0.
        final SharedPreferences mSettings=this.getSharedPreferences("Save", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=mSettings.edit();
        final int stage = mSettings.getInt("k", 0);
        editor.putInt("level",3);
        final boolean back =mSettings.getBoolean("back",true);
        // trinity2 needs a character at index stage. If none was stored, a freshly generated
        // string is used for this screen only and is not saved here.
        final String trinity2 = mSettings.getString("trinity2",generate_trinity.generateRandomTrinity());
        // A fresh trinity3 is generated and written on every creation, including each restart for
        // the next stage.
        String trinity3 = generate_trinity.generateRandomTrinity();
        editor.putString("trinity3",trinity3);
        // Read only to choose between two scenario 1 text variants below; it is 0 when absent.
        final int way21 = mSettings.getInt("way_2_1",0);

        // Defaults apply when the totals were never saved: 1000 money and 1 karma. They are
        // captured once, so every answer computes its new total from these values.
        final int grivna_sum=mSettings.getInt("grivna_sum",1000);
        final int karma_sum=mSettings.getInt("karma_sum",1);
        final boolean sound_button=mSettings.getBoolean("sound_button",true);
        // Commits level=3 and trinity3. The answer handlers open their own editors later.
        editor.apply();
        // Shared by every click handler through SoundClick, which also gets the sound_button
        // setting.
        clickSound = MediaPlayer.create(this, R.raw.drill_switch);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        // back selects the layout variant. The same flag goes to every ColorsButtonSet call, so
        // button colours follow it.
        if (back)
            setContentView(R.layout.level);
        else
            setContentView(R.layout.level_white);

        // Also stores the ad container in adLayout, which the purchase click listener and
        // checkBuyButtonVisibility rely on.
        AdsManager.showInterstitialBanner(this, (AdView) findViewById(R.id.adView), adLayout = (LinearLayout) findViewById(R.id.adLayout));
        TextView textView1 =(TextView) findViewById(R.id.textView1);
        TextView textView1_1 =(TextView) findViewById(R.id.textView1_1);
        TextView textView2 =(TextView) findViewById(R.id.textView2);
        TextView textView3 =(TextView) findViewById(R.id.textView3);
        final TextView textView4 = findViewById(R.id.textView4);
         final Button Button1_1 =(Button) findViewById(R.id.Button1_1);
        final Button Button1_2 =(Button) findViewById(R.id.Button1_2);
         final Button Button1_3 =(Button) findViewById(R.id.Button1_3);
        final  TextView textKarma=(TextView)findViewById(R.id.textKarma);
        final TextView textMoney=(TextView)findViewById(R.id.textMoney);
        textView4.setVisibility(View.INVISIBLE);
        textKarma.setVisibility(View.GONE);
        textMoney.setVisibility(View.GONE);
        TextView grivna=(TextView)findViewById(R.id.grivna);
        TextView karma=(TextView)findViewById(R.id.karma);
        final Button ButtonNext =(Button)findViewById(R.id.ButtonNext);
        ButtonNext.setVisibility(View.INVISIBLE);
        textView4.setVisibility(View.INVISIBLE);

        final ImageView imageView=findViewById(R.id.imageView);
        ImageView imageGrivna=findViewById(R.id.imageGrivna);
        ImageView imageKarma=findViewById(R.id.imageKarma);
        grivna.setText(grivna_sum + "");
        karma.setText(karma_sum + "");
        // Shows the one-based stage. The addition runs before the string concatenation, so stage 2
        // displays "3".
        textView1_1.setText(stage + 1 + "");

        textView1.setText(R.string.Lev3);
        Button1_1.setText(R.string.Button_1);
        Button1_2.setText(R.string.Button_2);
        Button1_3.setText(R.string.Button_3);
        ButtonNext.setText(R.string.Button_Next);

        imageGrivna.setImageResource(imageView.getContext().getResources().
                getIdentifier("grivna", "drawable", imageView.getContext().getPackageName()));
        imageKarma.setImageResource(imageView.getContext().getResources().
                getIdentifier("karma", "drawable", imageView.getContext().getPackageName()));

        // The scenario is the digit at index stage; for example, trinity2 "312" at stage 1 gives
        // 1. A character outside 1-3 matches no case, so the layout's own texts remain, the katya
        // picture is shown and the answers use the scenario 1 result texts.
        switch (Character.getNumericValue(trinity2.charAt(stage)))
        {

            case 1:
                try {

                    String str;
                    // A way21 of 1 or 2 picks Lev3_1_1. Any other value, including the default 0,
                    // picks Lev3_1_2.
                    switch (way21){
                        case 1:
                        case 2:

                            str=getString(R.string.Lev3_1_1);
                            break;
                        default:

                            str=getString(R.string.Lev3_1_2);
                            break;
                    }

                    textView2.setText(getString(R.string.Lev3_1)+ " "+str);


                    // Scenario 1 has no options text, so that line is removed from the layout. It
                    // is also the only scenario that requests an interstitial.
                    textView3.setVisibility(View.GONE);
                    AdsManager.showInterstitial(this);

                }
                catch(Exception e)
                {e.printStackTrace();}
                break;
            case 2:
                try {
                    textView2.setText(R.string.Lev3_2);

                    textView3.setText(R.string.Lev3_2_options);
                }
                catch(Exception e)
                {e.printStackTrace();}
                break;
            case 3:
                try {
                    textView2.setText(R.string.Lev3_3);

                    textView3.setText(R.string.Lev3_3_options);
                }
                catch(Exception e)
                {e.printStackTrace();}
                break;
        }

        imageView.startAnimation(animation);
        String  image;
        // Uses the same digit as the switch: 2 shows phone, 3 shows alex, anything else katya. The
        // name is resolved to a drawable id at runtime.
        if (Character.getNumericValue(trinity2.charAt(stage)) == 2) {

            image = "phone";
        } else {
            if (Character.getNumericValue(trinity2.charAt(stage)) == 3) {

                image = "alex";
            } else {

                image = "katya";
            }
        }
        imageView.setImageResource(imageView.getContext().getResources().
                getIdentifier(image, "drawable", imageView.getContext().getPackageName()));

        Button1_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                // All three answer handlers follow the same sequence: play the sound, mark the
                // chosen button and unmark the other two, apply the scenario's effect, show the
                // result text and Next, then save the advanced stage and the choice.
                if (!counterLine) {
                    soundClick.soundClick(sound_button,clickSound);
                    colorsButtonSet.setBackgrC(back,Button1_1);
                    colorsButtonSet.setBackgrCSelectNo(back,Button1_2);
                    colorsButtonSet.setBackgrCSelectNo(back,Button1_3);

                    SharedPreferences mSettings = getSharedPreferences("Save", MODE_PRIVATE);
                    SharedPreferences.Editor editor = mSettings.edit();
                    if (Character.getNumericValue(trinity2.charAt(stage)) == 2) {

                        textView4.setText(R.string.Lev3_2_1);
                        // Totals are written as absolute values from the numbers read at creation,
                        // so 1000 becomes 990. In scenario 2 the first two answers both cost 10.
                        editor.putInt("grivna_sum",grivna_sum-10);
                        textMoney.setVisibility(View.VISIBLE);
                        textMoney.setText(R.string.Grivna_m_10);
                    } else {
                        if (Character.getNumericValue(trinity2.charAt(stage)) == 3) {

                            textView4.setText(R.string.Lev3_3_1);
                            // Only this answer raises karma and sets help_friends_1. The other two
                            // scenario 3 answers lower karma by 2 and by 1.
                            editor.putInt("karma_sum",karma_sum+1);
                            editor.putBoolean("help_friends_1",true);
                            textKarma.setVisibility(View.VISIBLE);
                            textKarma.setText(R.string.Karma_p_1);
                        } else {

                            textView4.setText(R.string.Lev3_1_3);
                        }
                    }
                        textView4.setVisibility(View.VISIBLE);


                        ButtonNext.setVisibility(View.VISIBLE);
                    // Saving k as stage+1 is what lets the recreated activity open the next stage.
                    // The second key records the button: scenario 2 answered with the third button
                    // writes way_3_2=3.
                    editor.putInt("k",stage+1);
                    editor.putInt("way_3_"+ Character.getNumericValue(trinity2.charAt(stage)),1);
                    editor.apply();
                    counterLine=true;
                }
                    }
                    catch(Exception e)
                    {e.printStackTrace();}
            }
                });
        Button1_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!counterLine) {
                        soundClick.soundClick(sound_button,clickSound);
                        colorsButtonSet.setBackgrC(back,Button1_2);
                        colorsButtonSet.setBackgrCSelectNo(back,Button1_1);
                        colorsButtonSet.setBackgrCSelectNo(back,Button1_3);

                        SharedPreferences mSettings = getSharedPreferences("Save", MODE_PRIVATE);
                        SharedPreferences.Editor editor = mSettings.edit();
                        if (Character.getNumericValue(trinity2.charAt(stage)) == 2) {
                            textView4.setText(R.string.Lev3_2_1);
                            editor.putInt("grivna_sum",grivna_sum-10);
                            textMoney.setVisibility(View.VISIBLE);
                            textMoney.setText(R.string.Grivna_m_10);
                        } else {
                            if (Character.getNumericValue(trinity2.charAt(stage)) == 3) {
                                // Nothing bounds karma here, so a stored 1 becomes -1.
                                editor.putInt("karma_sum",karma_sum-2);
                                textView4.setText(R.string.Lev3_3_2);
                                textKarma.setVisibility(View.VISIBLE);
                                textKarma.setText(R.string.Karma_m_2);
                            } else {
                                textView4.setText(R.string.Lev3_1_4);
                            }
                        }

                        textView4.setVisibility(View.VISIBLE);
                        ButtonNext.setVisibility(View.VISIBLE);


                        editor.putInt("k", stage + 1);
                        editor.putInt("way_3_"+ Character.getNumericValue(trinity2.charAt(stage)),2);
                        editor.apply();
                        counterLine=true;
                    }
                }
                catch(Exception e)
                {e.printStackTrace();}
            }
        });
        Button1_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!counterLine) {
                        soundClick.soundClick(sound_button,clickSound);

                        colorsButtonSet.setBackgrC(back,Button1_3);
                        colorsButtonSet.setBackgrCSelectNo(back,Button1_1);
                         SharedPreferences mSettings = getSharedPreferences("Save", MODE_PRIVATE);
                        SharedPreferences.Editor editor = mSettings.edit();

                        colorsButtonSet.setBackgrCSelectNo(back,Button1_2);
                        // In scenario 2 the third answer costs nothing, unlike the first two.
                        if (Character.getNumericValue(trinity2.charAt(stage)) == 2) {

                            textView4.setText(R.string.Lev3_2_3);
                        } else {
                            if (Character.getNumericValue(trinity2.charAt(stage)) == 3) {
                                editor.putInt("karma_sum",karma_sum-1);
                                textView4.setText(R.string.Lev3_3_2);
                                textKarma.setVisibility(View.VISIBLE);
                                textKarma.setText(R.string.Karma_m_1);
                            } else {
                                textView4.setText(R.string.Lev3_1_5);
                            }
                        }

                        textView4.setVisibility(View.VISIBLE);
                        ButtonNext.setVisibility(View.VISIBLE);


                        editor.putInt("k", stage + 1);
                        editor.putInt("way_3_"+ Character.getNumericValue(trinity2.charAt(stage)),3);
                        editor.apply();
                        counterLine=true;
                    }
                }
                catch(Exception e)
                {e.printStackTrace();}
            }
        });
        ButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Cleared before starting the next screen, so the following onPause passes
                    // false to Music.
                    stopService=false;
                    soundClick.soundClick(sound_button,clickSound);
                    colorsButtonSet.setBackgrC(back,ButtonNext);
                    // stage is the value read at creation. At stages 0 and 1 this activity
                    // restarts and reads the k the answer already advanced. At stage 2 the answer
                    // saved k=3, which is reset to 0 before Level_4 starts.
                    if (stage < 2) {
                        Intent intent = new Intent(Level_3.this, Level_3.class);
                        startActivity(intent);

                        finish();
                    } else {

                        SharedPreferences mSettings = getSharedPreferences("Save", MODE_PRIVATE);
                        SharedPreferences.Editor editor = mSettings.edit();
                        editor.putInt("k", 0);

                        editor.apply();
                        Intent intent = new Intent(Level_3.this, Level_4.class);
                        startActivity(intent);
                        finish();
                    }
                        }
                    catch(Exception e)
                    {e.printStackTrace();}
            }
        });

        // Tapping the ad area starts a purchase of the reclam product. The result arrives through
        // onPurchased or onProductRestored.
        adLayout.setOnClickListener(v -> {
            try {
                PurchasesManager.buy(this, "reclam");
                soundClick.soundClick(sound_button,clickSound);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
    @Override
    public void onBackPressed(){
        try {
            // Back returns to ActivityMain without changing saved progress, so k keeps whatever
            // the last answer stored. The extra finish after the try still closes this screen if
            // starting ActivityMain throws.
            stopService=false;

            startActivity(new Intent(this, ActivityMain.class));
            finish();
        }
        catch(Exception e)
        {e.printStackTrace();}
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Music is resumed on every return to this screen, and then
        // AdsHelper.showExitDialogIfOffline is called with this activity.
        Music.onResume();

        AdsHelper.showExitDialogIfOffline(this);
    }

    @Override
    protected void onPause()
    {
        // Music.onPause runs before the superclass call. It receives stopService, which is false
        // only when this screen is starting another.
        Music.onPause(stopService);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        clickSound.release();
        super.onDestroy();
    }

    /**
     * This can only hide the ad area; AdsManager shows it once a banner loads.
     */
    private void checkBuyButtonVisibility(){
        // Runs after a purchase event, so it reads the ads setting after checkRemoveAds has had
        // the chance to turn it off.
        int visibility = AdsHelper.isAdsEnabled(this) ? View.VISIBLE : View.GONE;
        if (visibility == View.GONE)
            adLayout.setVisibility(visibility);
    }

    @Override
    public void onPurchased(DataWrappers.PurchaseInfo purchaseInfo) {
        // The order matters: the ads setting is cleared first, so the visibility check that
        // follows sees the new value.
        checkRemoveAds(purchaseInfo);
        checkBuyButtonVisibility();
    }

    @Override
    public void onProductRestored(DataWrappers.PurchaseInfo purchaseInfo) {
        // A restored purchase is handled the same way as a new one.
        checkRemoveAds(purchaseInfo);
        checkBuyButtonVisibility();
    }

    private void checkRemoveAds(DataWrappers.PurchaseInfo purchaseInfo) {
        // Only the reclam product turns ads off; any other product leaves the ads setting
        // unchanged.
        if (purchaseInfo.getSku().equals("reclam")) {
            AdsHelper.setAdsEnabled(this, false);
        }
    }
}
