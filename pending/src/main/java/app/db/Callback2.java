/*
 * Single-method callback that hands one Payload to its implementer.
 */
package app.db;

import model.Payload;

public interface Callback2 {
    void deliver(Payload value);
}
