/*
 * Dial pad screen: a grid holding back, delete and call items followed by the twelve keypad keys,
 * with the typed number shown in a text view. add and delete edit the number string, update the
 * view and restart the dgil through ResetDgil, and number returns the current string. Any activity
 * result closes this screen.
 */
package com.orange.tui.obp;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.GridView;
import android.widget.TextView;

import com.orange.labs.one_button_phone.R;
import com.orange.tui.menu.BaseList;
import com.orange.tui.menu.MenuActivity;
import com.orange.tui.menu.adapter.GridAdapter;
import com.orange.tui.menu.commands.ResetDgil;
import com.orange.tui.menu.model.Item;
import com.orange.tui.menu.model.Menu;

public class DialActivity extends MenuActivity {

  private static final String tag = DialActivity.class.getName();

  /**
   * Maps each key's view id to the character that key appends to the number.
   */
  public static final SparseArray<String> digits = new SparseArray<>();
  /**
   * Keys in keypad order: 1 to 9, then star, 0 and hash. The grid items follow this order after
   * the three action items.
   */
  public static final int[] ids = new int[] {R.id._1, R.id._2, R.id._3, R.id._4, R.id._5, R.id._6, R.id._7, R.id._8, R.id._9, R.id.star, R.id._0, R.id.hash};
  static {
    digits.put(R.id._1, "1");
    digits.put(R.id._2, "2");
    digits.put(R.id._3, "3");
    digits.put(R.id._4, "4");
    digits.put(R.id._5, "5");
    digits.put(R.id._6, "6");
    digits.put(R.id._7, "7");
    digits.put(R.id._8, "8");
    digits.put(R.id._9, "9");
    digits.put(R.id.star, "*");
    digits.put(R.id._0, "0");
    digits.put(R.id.hash, "#");
  }

  private BaseList list;
  private Menu menu;
  /**
   * The number starts empty and only changes through add and delete.
   */
  private String number = "";
  private TextView tv;

  @Override 
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    item = new Item(R.id.back);
    menu = new Menu(R.id.dial);
    menu.add(new Item(R.id.back, string(R.string.back), R.drawable.retour_fond_solaris_sans_fond));
    menu.add(new Item(R.id.delete, string(R.string.delete), R.drawable.supprime_rouge_solaris));
    menu.add(new Item(R.id.call, string(R.string.call), R.drawable.appel_emi2_solaris_sans_fond));
    for (int i = 0; i < ids.length; i++)
      menu.add(new Item(ids[i], digits.get(ids[i])));

    list = new BaseList(this, menu, true); 


    setContentView(R.layout.dial);
    tv = (TextView) findViewById(android.R.id.text1);
    GridView grid = (GridView) findViewById(R.id.grid);
    grid.setAdapter(new GridAdapter(this, list, menu));
    list.setView(grid); 

    mochi.addDgil();
  } 

  @Override
  public BaseList list() {
    return list;
  }

  /**
   * Appends the key's character and shows the result; for example ids _1 then _2 give "12". id is
   * expected to be one of ids.
   */
  public void add(int id) {
    String digit = digits.get(id);
    number += digit;
    tv.setText(number);

    new ResetDgil(this).execute();
  }

  /**
   * Drops the last character, so "12" becomes "1". On an empty number nothing changes and the dgil
   * is not reset.
   */
  public void delete() {
    if (number.length() != 0) {
      number = number.substring(0, number.length() - 1);
      tv.setText(number);
      new ResetDgil(this).execute();
    }
  }

  public String number() {
    return number;
  }

  /**
   * Closes the dial pad whatever the request code, result code or data.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    finish();
  }



}
