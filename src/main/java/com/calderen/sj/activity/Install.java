/*
 * Edits the voice used for spoken order announcements and saves each change immediately. onCreate
 * shows the saved volume, pitch and speaker, falling back to 50, 50 and xiaoyan. The listeners are
 * attached only afterwards, so filling in the saved values writes nothing back. After that, every
 * slider move and radio change is stored under its key at once; there is no save button.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.gs.util.UtilTool;

/**
 * 更多-设置：新订单语音播报的音量、音调和发音人。
 * 存入 SEEKBAR.Install（音量）、SEEKBAR.VOICE（音调）、VOICE_NAME（发音人），由推送接收时读取
 */
public class Install extends Activity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener, RadioGroup.OnCheckedChangeListener {
	private SeekBar install_sb_volume;
	private SeekBar install_sb_voice;
	private RadioGroup install_rg_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_install);
		MapApps.addActivity(this);
		findViewById(R.id.install_back).setOnClickListener(this);
		install_sb_volume = (SeekBar) findViewById(R.id.install_sb_volume);
		install_sb_voice = (SeekBar) findViewById(R.id.install_sb_voice);
		install_rg_name = (RadioGroup) findViewById(R.id.install_rg_name);
		// 没有设置过时与读取处的默认值一致：xiaoyan、50、50
		install_sb_volume.setProgress(getInt("SEEKBAR.Install"));
		install_sb_voice.setProgress(getInt("SEEKBAR.VOICE"));
		String name = UtilTool.getString(this, "VOICE_NAME");
		if (name == null) {
			name = "xiaoyan";
		}
		// Each radio button carries a speaker name as its tag; the one matching the saved name is
		// checked, and if none matches, none is checked.
		for (int i = 0; i < install_rg_name.getChildCount(); i++) {
			RadioButton rb = (RadioButton) install_rg_name.getChildAt(i);
			if (name.equals(rb.getTag())) {
				rb.setChecked(true);
			}
		}
		install_sb_volume.setOnSeekBarChangeListener(this);
		install_sb_voice.setOnSeekBarChangeListener(this);
		install_rg_name.setOnCheckedChangeListener(this);
	}

	private int getInt(String key) {
		String value = UtilTool.getString(this, key);
		// A missing or empty value gives 50; a stored value that is not a number would make
		// parseInt throw NumberFormatException.
		return value == null || "".equals(value) ? 50 : Integer.parseInt(value);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (seekBar == install_sb_volume) {
			// Stored on every progress change as a decimal string, e.g. "73"; any seek bar other
			// than the volume one is taken to be pitch.
			UtilTool.storeString(this, "SEEKBAR.Install", progress + "");
		} else {
			UtilTool.storeString(this, "SEEKBAR.VOICE", progress + "");
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// 发音人名字放在单选按钮的 tag 里
		UtilTool.storeString(this, "VOICE_NAME", (String) findViewById(checkedId).getTag());
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, so any click here closes the
		// page.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the page from the MapApps page list.
		MapApps.removeActivity(this);
	}
}
