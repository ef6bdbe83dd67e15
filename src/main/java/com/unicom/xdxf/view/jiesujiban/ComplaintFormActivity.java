/*
 * Shows the complaint submission layout and nothing else; it keeps no state and wires no views or
 * requests.
 */
package com.unicom.xdxf.view.jiesujiban;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.unicom.xdxf.R;

/*
* 诉求意见提交页面
*/
public class ComplaintFormActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_form);
    }
}
