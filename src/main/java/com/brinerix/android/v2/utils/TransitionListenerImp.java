/*
 * A transition listener with empty callbacks, so subclasses override only the ones they need.
 */
package com.brinerix.android.v2.utils;

import com.transitionseverywhere.Transition;

public class TransitionListenerImp extends Transition.TransitionListenerAdapter {
}
