/*
 * Hosts a three-step sign-up flow. Step 0 collects a username and password, step 1 an optional
 * email, and step 2 shows the registration result. showStep recolors the three step labels and
 * icons, toggles the back button and relabels the next button, then swaps in that step's fragment
 * under the tag "0", "1" or "2". The static currentStep is the shared cursor:
 * BaseNextClickListener and BaseBackClickListener read and change it and call showStep.
 * RegisterTask reads the username, password and email that BaseNextClickListener fills in, and
 * onCreate must bind the step views and buttons before its first showStep(0).
 */
package com.privaria.usertraffic.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.privaria.usertraffic.app.api.Hashing;
import com.privaria.usertraffic.app.api.Logger;
import com.privaria.usertraffic.app.api.ResourceHelper;
import com.privaria.usertraffic.app.api.SessionInfo;

public final class BaseActivity extends FragmentActivity
{
    final static String TAG = BaseActivity.class.getSimpleName();
    
    /**
     * Static, so one value is shared by every instance and by the listeners; -1 means no step has
     * been shown yet, and onCreate resets it to 0 each time the activity is created.
     */
    static int currentStep = -1;
    
    /**
     * Only its length is used: it bounds the valid steps to 0..2 in showStep's clamping.
     */
    private int[] stepOrder = new int[] {0, 1, 2};
    
    private TextView stepOneText;
    private TextView stepTwoText;
    private TextView stepThreeText;
    private ImageView stepOneImage;
    private ImageView stepTwoImage;
    private ImageView stepThreeImage;
    private Button nextButton;
    /**
     * Package-private so RegisterTask can make this back button visible again when email binding
     * returns code 5.
     */
    Button lastButton;
    private ImageButton backButton;
    
    public final String getUsername()
    {
        return username;
    }


    /**
     * Filled in by BaseNextClickListener from the step fragments and read by RegisterTask; they
     * stay null until then.
     */
    String username;
    String password;
    String email;
    /**
     * Timestamps of the last accepted next and back clicks; both start at 0, so the first click
     * always passes the listeners' one-second debounce.
     */
    long nextClickTime;
    long backClickTime;
    FragmentManager fragmentManager;

    private FragmentTransaction transaction;

    // signs "reversed time-username-email" and hands it to the session
    static void saveUserInfo(String username, String email)
    {
        // The millisecond timestamp's digits are reversed before hashing, so 12345 becomes
        // "54321". With a null email the hashed text is "54321-alice-null", because Java string
        // concatenation writes null as "null". The unreversed time goes to verifySignature
        // alongside the hash, and its boolean result is only logged.
        long signNow = System.currentTimeMillis();
        String signNow_s = new StringBuffer(String.valueOf(signNow)).reverse().toString();
        String signature = Hashing.hash(signNow_s + "-" + username + "-" + email);
        boolean b = SessionInfo.getInstance().verifySignature(username, email, signNow, signature);
        Logger.debug(true, TAG, "SET INFO FLAG:" + b);
    }

    public final void showStep(int step)
    {
        // This first switch only updates the header and buttons; the code below either clamps an
        // out-of-range step or swaps the fragment.
        switch(step)
        {
            case 0:
                //SIGN IN STEP1
                stepOneText.setTextColor(getResources().getColor(ResourceHelper.getResourceId(this, "vee_focus_orange", "color")));
                stepTwoText.setTextColor(getResources().getColor(ResourceHelper.getResourceId(this, "vee_grey", "color")));
                stepThreeText.setTextColor(getResources().getColor(ResourceHelper.getResourceId(this, "vee_grey", "color")));
                stepOneImage.setImageResource(ResourceHelper.getResourceId(this, "vee_no_1_1", "drawable"));
                stepTwoImage.setImageResource(ResourceHelper.getResourceId(this, "vee_no_2", "drawable"));
                stepThreeImage.setImageResource(ResourceHelper.getResourceId(this, "vee_no_3", "drawable"));
                lastButton.setVisibility(View.GONE);
                nextButton.setText(ResourceHelper.getResourceId(this, "vee_next_step", "string"));
                break;
            case 1:
                //SIGN IN STEP2
                stepOneText.setTextColor(getResources().getColor(ResourceHelper.getResourceId(this, "vee_grey", "color")));
                stepTwoText.setTextColor(getResources().getColor(ResourceHelper.getResourceId(this, "vee_focus_orange", "color")));
                stepThreeText.setTextColor(getResources().getColor(ResourceHelper.getResourceId(this, "vee_grey", "color")));
                stepOneImage.setImageResource(ResourceHelper.getResourceId(this, "vee_done", "drawable"));
                stepTwoImage.setImageResource(ResourceHelper.getResourceId(this, "vee_no_2_1", "drawable"));
                stepThreeImage.setImageResource(ResourceHelper.getResourceId(this, "vee_no_3", "drawable"));
                lastButton.setVisibility(View.VISIBLE);
                nextButton.setText(ResourceHelper.getResourceId(this, "vee_next_step", "string"));
                break;
            case 2:
                //SIGN IN STEP3
                stepOneText.setTextColor(getResources().getColor(ResourceHelper.getResourceId(this, "vee_grey", "color")));
                stepTwoText.setTextColor(getResources().getColor(ResourceHelper.getResourceId(this, "vee_grey", "color")));
                stepThreeText.setTextColor(getResources().getColor(ResourceHelper.getResourceId(this, "vee_green", "color")));
                stepOneImage.setImageResource(ResourceHelper.getResourceId(this, "vee_done", "drawable"));
                stepTwoImage.setImageResource(ResourceHelper.getResourceId(this, "vee_done", "drawable"));
                stepThreeImage.setImageResource(ResourceHelper.getResourceId(this, "vee_no_3_1", "drawable"));
                lastButton.setVisibility(View.GONE);
                nextButton.setText(ResourceHelper.getResourceId(this, "vee_done", "string"));
                break;
        }
        // Out-of-range steps only clamp currentStep and leave the fragments alone: showStep(3)
        // leaves it at 2, and showStep(-1), which the back listener produces from step 0, leaves
        // it at 0.
        if(step > stepOrder.length -1) {
            currentStep = stepOrder.length -1;
        } else if (step <0) {
            currentStep = 0;
        } else {
            if(fragmentManager == null)
                fragmentManager = getSupportFragmentManager();
            transaction =fragmentManager.beginTransaction();
            // Compares against the previous step before currentStep is updated below. Equal steps
            // count as backward, so the first showStep(0) from onCreate, with currentStep already
            // 0, slides in from the right.
            if(currentStep >= step)
            {
                //going back
                transaction.setCustomAnimations(ResourceHelper.getResourceId(this, "vee_slide_right_in", "anim"), ResourceHelper.getResourceId(this, "vee_slide_right_out", "anim"));
            } else
            {
                //going forward
                transaction.setCustomAnimations(ResourceHelper.getResourceId(this, "vee_slide_left_in", "anim"), ResourceHelper.getResourceId(this, "vee_slide_left_out", "anim"));
            }
            // A fragment for a step is created only once per tag; later visits reuse the one found
            // under that tag.
            Fragment fragment = fragmentManager.findFragmentByTag(String.valueOf(step));
            
            if(fragment != null)
            {
                transaction.hide(fragment);
            }
            // replace clears the vee_base container and adds the new fragment under the step's
            // tag, which is how BaseNextClickListener and RegisterTask find it again.
            switch(step)
            {
                case 0:
                    if(fragment == null)
                    {
                        fragment = new SignInStep1Fragment();
                        transaction.replace(ResourceHelper.getResourceId(this, "vee_base", "id"), fragment, String.valueOf(step));
                    }
                    break;
                case 1:
                    if(fragment == null)
                    {
                        fragment = new EmailFragment();
                        transaction.replace(ResourceHelper.getResourceId(this, "vee_base", "id"), fragment, String.valueOf(step));
                    }
                    break;
                case 2:
                    if(fragment == null)
                    {
                        fragment = new SignInResultFragment();
                        transaction.replace(ResourceHelper.getResourceId(this, "vee_base", "id"), fragment, String.valueOf(step));
                    }
                    break;
            }
            transaction.show(fragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.commit();
            // Set last, so the direction check above always compares against the previously shown
            // step.
            currentStep = step;
        }
    }
    
    public final String getPassword() {
        return password;
    }
    
    public final String getEmail() {
        return email;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getResourceId(this, "vee_base", "layout"));
        
        fragmentManager = getSupportFragmentManager();
        // Every view showStep touches must be bound before the showStep(0) call below.
        stepOneText = (TextView)findViewById(ResourceHelper.getResourceId(this, "vee_step_1_text", "id"));
        stepTwoText = (TextView)findViewById(ResourceHelper.getResourceId(this, "vee_step_2_text", "id"));
        stepThreeText = (TextView)findViewById(ResourceHelper.getResourceId(this, "vee_step_3_text", "id"));
        stepOneImage = (ImageView)findViewById(ResourceHelper.getResourceId(this, "vee_step_1_img", "id"));
        stepTwoImage = (ImageView)findViewById(ResourceHelper.getResourceId(this, "vee_step_2_img", "id"));
        stepThreeImage = (ImageView)findViewById(ResourceHelper.getResourceId(this, "vee_step_3_img", "id"));
        nextButton  = (Button)findViewById(ResourceHelper.getResourceId(this, "vee_new_step_next", "id"));
        nextButton.setOnClickListener(new BaseNextClickListener(this));
        lastButton = (Button)findViewById(ResourceHelper.getResourceId(this, "vee_new_step_last", "id"));
        lastButton.setOnClickListener(new BaseBackClickListener(this));
        backButton = (ImageButton)findViewById(ResourceHelper.getResourceId(this, "vee_last_step_bt", "id"));
        // The top image button abandons sign-up and returns to LoginActivity.
        backButton.setOnClickListener(new BaseLoginClickListener(this));
        // Reset explicitly because currentStep is static and may still hold the step of an earlier
        // instance.
        currentStep = 0;
        showStep(currentStep);
    }

    /**
     * These lifecycle overrides only delegate to the superclass.
     */
    @Override
    protected final void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected final void onPause() {
        super.onPause();
    }

    @Override
    protected final void onResume() {
        super.onResume();
    }

    @Override
    protected final void onResumeFragments() {
        super.onResumeFragments();
    }

    @Override
    protected final void onStart()
    {
        super.onStart();

    }
    
    
}
