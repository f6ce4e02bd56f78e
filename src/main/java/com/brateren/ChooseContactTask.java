/*
 * Shows the server's answer to a SendLocation request as the owner's whole screen.
 */
package com.brateren;

public class ChooseContactTask extends RemoteRequestTask {

  final ChooseContact owner;

  ChooseContactTask(ChooseContact owner) {
    this.owner = owner;
  }

  @Override
  protected void onPostExecute(Object result) {

    TaskResult taskResult = (TaskResult) result;
    switch (taskResult.type) {
      case SendLocation:
        // For SendLocation the payload must be a Boolean, unboxed here.
        boolean answer = (boolean) taskResult.payload;
        String str;
        // One of two fixed messages is chosen by the answer.
        if (answer) {
          str = "\u00e4\u00ee\u00e9\u00f7\u00e5\u00ed \u00f0\u00f9\u00ec\u00e7 \u00e1\u00e4\u00f6\u00ec\u00e7\u00e4!";
        } else {
          str = "\u00f9\u00ec\u00e9\u00e7\u00fa \u00e4\u00ee\u00e9\u00f7\u00e5\u00ed \u00f0\u00eb\u00f9\u00ec\u00e4";
        }
        owner.textView.setText(str);
        // The text view replaces the owner's current content.
        owner.setContentView(owner.textView);
        break;
      default:
        break;
    }
  }
}
