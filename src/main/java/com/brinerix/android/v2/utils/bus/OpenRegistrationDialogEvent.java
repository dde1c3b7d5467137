/*
 * An event with no data; MainActivityV2 shows the registration message when it receives one.
 */
package com.brinerix.android.v2.utils.bus;

public class OpenRegistrationDialogEvent {
}
