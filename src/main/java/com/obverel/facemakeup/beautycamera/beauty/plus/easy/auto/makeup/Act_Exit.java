package com.obverel.facemakeup.beautycamera.beauty.plus.easy.auto.makeup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Shown by the splash screen's Back when online: Exit closes the app, Back returns to the
 * splash screen.
 */
public class Act_Exit extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit);

		Button btnExit = (Button) findViewById(R.id.btnExitYes);
		btnExit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishAffinity();
			}
		});

		Button btnBack = (Button) findViewById(R.id.btnExitNo);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Act_Exit.this, SplashScreen.class));
				finish();
			}
		});
	}
}
