/*
 * Shows a contact form that checks the name and message fields. When both hold text, it hands them
 * to an email app through a chooser addressed to the developer_email resource. The name becomes
 * the mail subject and the message its body. The emailSent flag links the two steps: sendEmail
 * sets it when the chooser starts, and a delayed task in the click handler clears the form only if
 * it is set.
 */
package com.vector.wallpaper.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vector.wallpaper.util.ActivityUtils;
import com.vector.wallpaper.util.FontLoader;
import com.vector.wallpaper.util.ToastUtils;
import com.vector.wallpaper.view.GradientHelper;
import com.vector.wallpaper.wallpapers.R;

public class SupportActivity extends AppCompatActivity {

    private int counter = 0;
    private LinearLayout containerLayout;
    private RelativeLayout contactLayout;
    private Toolbar toolbar;
    private TextView titleText;
    private Button sendButton;

    public EditText nameInput, messageInput;
    /**
     * Set to true only after the chooser started without throwing. Nothing sets it back to false,
     * so it stays true for the rest of the activity's life.
     */
    boolean emailSent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us_layout);
        initToolbar();

        contactLayout = (RelativeLayout) findViewById(R.id.relative_contact_us);
        containerLayout = (LinearLayout) findViewById(R.id.linear_container);

        GradientHelper.applyDefaultGradient(contactLayout, 19);
        GradientHelper.applyDefaultGradient(containerLayout, 4);

        nameInput = (EditText) findViewById(R.id.txt_name);
        messageInput = (EditText) findViewById(R.id.txt_message);
        sendButton = (Button) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String message = "";
                boolean finalStatus = false;

                // Fields are checked after trim, so whitespace alone counts as empty. Example:
                // name "  " with message "hi" fails the first test, matches the second and shows
                // the name-empty message.
                if (nameInput.getText().toString().trim().isEmpty() &&
                        messageInput.getText().toString().trim().isEmpty()) {
                    message = "All the information are required, Please fill in all the fields";
                } else if (nameInput.getText().toString().trim().isEmpty()) {
                    message = "Name input Empty, Please fill in all the fields";
                } else if (messageInput.getText().toString().trim().isEmpty()) {
                    message = "Message input Empty, Please fill in all the fields";
                } else {
                    finalStatus = true;
                }

                if (finalStatus) {
                    // Arguments follow sendEmail(subject, emailTo, message), so the name is passed
                    // as the subject.
                    sendEmail(nameInput.getText().toString(), getResources().
                            getString(R.string.developer_email), messageInput.getText().toString());

                    // Clear the form once the mail chooser was opened
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // After 100 ms the fields are cleared only when both are still
                            // non-empty and emailSent is set. This check does not trim, unlike the
                            // validation above.
                            if (!nameInput.getText().toString().isEmpty() &&
                                    !messageInput.getText().toString().isEmpty()) {
                                if (emailSent) {
                                    nameInput.setText("");
                                    messageInput.setText("");
                                }
                            }
                        }
                    }, 100L);
                } else {
                    ToastUtils.showToast(message, false);
                }
            }
        });

    }

    public void sendEmail(String subject, String emailTo, String message) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // Uri.encode percent-encodes the address, so an '@' becomes %40 in the mailto URI.
        String uriText = "mailto:" + Uri.encode(emailTo);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);
        Uri uri = Uri.parse(uriText);
        // setData clears the type set by setType above, so the intent is matched on the mailto:
        // data alone.
        emailIntent.setData(uri);
        // Any exception from startActivity is caught. In that case emailSent is not set, and a
        // toast reports that no email client is installed.
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            emailSent = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtils.showToast("There are no email clients installed.", false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int selectedId = item.getItemId();
        if (selectedId == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The status bar is made transparent, and the toolbar background is set to transparent on
     * either SDK branch. The title TextView shows contact_us in the FontLoader font, since the
     * action bar title is hidden.
     */
    public void initToolbar() {
        ActivityUtils.setTransparentStatusBar(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            int backgroundColor = getApplicationContext().getResources().
                    getColor(android.R.color.transparent);
            toolbar.setBackgroundColor(backgroundColor);
        } else {
            toolbar.setBackgroundColor(getResources().
                    getColor(android.R.color.transparent));
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        titleText = (TextView) findViewById(R.id.txt_toolbar);
        titleText.setText(getResources().getString(R.string.contact_us));
        titleText.setTypeface(FontLoader.loadFont(this));
    }
}
