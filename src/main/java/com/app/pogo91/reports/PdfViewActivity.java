/*
 * Displays a PDF stored on external storage and lets the user share it. The path is the external
 * storage directory plus filePath, a separator and fileName, both taken from the intent extras;
 * with filePath /Reports and fileName a.pdf it ends in /Reports/a.pdf, so filePath must start with
 * a separator. Any exception during setup closes the screen.
 */
package com.app.pogo91.reports;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.pogo91.R;
import com.app.util.CommonFunctions;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

public class PdfViewActivity extends AppCompatActivity implements View.OnClickListener {
    private PDFView webView;
    private File file;

    String filePath="";
    String fileName="Reports";
    String shareMsg="Dear Customer, this is your reports";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_preview_pdf);
        try {
            findViewById(R.id.img_back).setOnClickListener(v -> finish());
            TextView txtHeader = (TextView)findViewById(R.id.txt_header);
            txtHeader.setText("Preview");
            ImageView shareImage = (ImageView)findViewById(R.id.img_share_icon);
            shareImage.setImageResource(R.drawable.ic_share);
            shareImage.setVisibility(View.VISIBLE);
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // A key missing from the extras gives null, which becomes the text null in the
                // path.
                fileName = extras.getString("fileName");
                filePath = extras.getString("filePath");
            }
            shareImage.setOnClickListener(this);
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + filePath + File.separator + fileName);
            webView = (PDFView) findViewById(R.id.webView);
            webView.fromFile(file.getAbsoluteFile())
                    .defaultPage(0)
                    .spacing(10)
                    .load();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_share_icon:
                // Shares the same file object built in onCreate, together with the fixed message.
                CommonFunctions.shareIt(this, shareMsg, "", file);
                break;
        }
    }
}
