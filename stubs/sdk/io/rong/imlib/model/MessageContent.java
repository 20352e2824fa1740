// Stand-in for the RongCloud IMLib 2.x message content base class (io.rong.imlib.model.MessageContent).
// Written from the app's call sites; the concrete kinds are in io.rong.message.
package io.rong.imlib.model;

/** Base of the text, image and voice contents a {@link Message} carries. */
public abstract class MessageContent {
}
