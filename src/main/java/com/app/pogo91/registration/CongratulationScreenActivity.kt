/*
 * Shows a final congratulation screen whose only exit is its finish button, which opens
 * HomeActivity with a "toHome" flag set to true. The back key is swallowed, so the user cannot
 * return to earlier registration screens.
 */
package com.app.pogo91.registration

import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.app.pogo91.HomeActivity
import com.app.pogo91.R

class CongratulationScreenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_congratulaion_screen)

        findViewById<RelativeLayout>(R.id.btn_finish_Layout_ID).setOnClickListener {
            intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("toHome", true)
            startActivity(intent)
            // finishAffinity closes this activity and every activity below it in the same task, so
            // back from home cannot land here again.
            finishAffinity()
        }
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }
}
