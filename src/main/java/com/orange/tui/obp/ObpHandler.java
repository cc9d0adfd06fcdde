package com.orange.tui.obp;

import com.orange.mochi.aevent.MochiActivity;
import com.orange.mochi.framework.events.Output;
import com.orange.mochi.framework.iohandlers.OutputHandler;
import com.orange.tui.obp.commands.AbcContactsMenuCommand;
import com.orange.tui.obp.commands.CallsMenuCommand;
import com.orange.tui.obp.commands.ContactsMenuCommand;
import com.orange.tui.obp.commands.DeleteCall;
import com.orange.tui.obp.commands.DeleteSms;
import com.orange.tui.obp.commands.Dial;
import com.orange.tui.obp.commands.EULA;
import com.orange.tui.obp.commands.LegalNotice;
import com.orange.tui.obp.commands.LoadCalls;
import com.orange.tui.obp.commands.LoadContactByName;
import com.orange.tui.obp.commands.LoadContacts;
import com.orange.tui.obp.commands.LoadLargePhotoCommand;
import com.orange.tui.obp.commands.LoadPhotoCommand;
import com.orange.tui.obp.commands.LoadSMSs;
import com.orange.tui.obp.commands.OpenCall;
import com.orange.tui.obp.commands.OpenContact;
import com.orange.tui.obp.commands.OpenPhone;
import com.orange.tui.obp.commands.OpenSms;
import com.orange.tui.obp.commands.PlaceCall;
import com.orange.tui.obp.commands.SMSsMenuCommand;
import com.orange.tui.obp.commands.ZoomSms;

public class ObpHandler extends OutputHandler {

  private static final String tag = ObpHandler.class.getName();

  public ObpHandler(String name, MochiActivity app) {
    super(name);

    registerCommands(app);
  }

  @Override
  public void onOutput(Output output) {
  }

  /**
   * Binds event numbers to commands; other classes dispatch these same numbers, e.g. 605 and 606
   * from the detail screens, so they must stay in step.
   */
  private void registerCommands(MochiActivity app) {
    // calls
    register(501, new LoadCalls(app));
    register(502, new CallsMenuCommand(app));
    register(503, new OpenCall(app));
    register(504, new PlaceCall(app));
    register(505, new DeleteCall(app));

    // Contacts
    register(601, new LoadContacts(app));
    register(602, new ContactsMenuCommand(app));
    register(603, new OpenContact(app));
    register(604, new LoadPhotoCommand(app));
    register(605, new LoadLargePhotoCommand(app));
    register(606, new LoadContactByName(app));
    register(613, new AbcContactsMenuCommand(app));

    // Phones
    register(803, new OpenPhone(app));

    // SMS
    register(701, new LoadSMSs(app));
    register(702, new SMSsMenuCommand(app));
    register(703, new OpenSms(app));
    register(704, new ZoomSms(app));
    register(705, new DeleteSms(app));

    // Dial is only registered when the host activity is the dial screen, since it reads that
    // screen's number.
    if (app instanceof DialActivity)
      register(901, new Dial(app));

    // misc.
    register(-302, new LegalNotice(app));
    register(-300, new EULA(app));
  }
}
