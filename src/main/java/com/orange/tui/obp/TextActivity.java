/*
 * Shows a titled block of scrollable text taken from the intent extras, with list navigation
 * remapped so previous and next step through the text a page at a time. Once the last page is
 * reached, a dialog offers to close the screen.
 */
package com.orange.tui.obp;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.orange.labs.one_button_phone.R;
import com.orange.mochi.aevent.MochiActivity;
import com.orange.tui.menu.BaseList;
import com.orange.tui.menu.model.Item;
import com.orange.tui.menu.model.Menu;

public class TextActivity extends BaseDetailActivity {

	private ScrollView scroller;
	private TextView tv;
	/**
	 * Page count, computed once on the first scroll; counter is the number of pages scrolled down
	 * so far.
	 */
	private int r = 0;
	private int counter = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_plain);
		initButtons();
		setTitle(getIntent().getStringExtra(EXTRA_TITLE));
		text(R.id.text1, getIntent().getStringExtra(EXTRA_TEXT));
		tv = (TextView) findViewById(R.id.text1);
		scroller = (ScrollView) findViewById(R.id.scroller);
		scroller.setSmoothScrollingEnabled(true);
		mochi.addDgil();
	}

	@Override
	protected void initButtons() {
		item = new Item(R.id.back);
		menu = new Menu();
		menu.add(new Item(R.id.do_nothink));
		list = new PseudoList(this, menu);
	}

	public final static String EXTRA_TITLE = "title";

	public final static String EXTRA_TEXT = "text";

	private class PseudoList extends BaseList {

		protected PseudoList(MochiActivity context, Menu menu) {
			super(context, menu);
		}

		@Override
		public void previous() {
			if (counter > 0) {
				if (r == 0) {
					// Int division already truncates: text 2500 px high in a 1000 px scroller
					// gives 1 + 2 = 3 pages.
					r = (int) (1 + Math.floor(tv.getHeight()
							/ scroller.getHeight()));
				}
				scroller.pageScroll(ScrollView.FOCUS_UP);
				counter--;
			}
		}

		@Override
		public void next() {
			// Posted to the scroller's queue so it runs later on the UI thread; the close dialog
			// shows once counter reaches r, and again on each further next.
			scroller.post(new Runnable() {
				@Override
				public void run() {
					if (r == 0) {
						r = (int) (1 + Math.floor(tv.getHeight()
								/ scroller.getHeight()));
					}
					scroller.pageScroll(ScrollView.FOCUS_DOWN);
					counter++;
					if (counter >= r) {
						new AlertDialogActivity.Builder(TextActivity.this,
								R.id.dialog_close).setTitle(
								R.string.close_screen).show();
					}
				}
			});
		}
	}

}
