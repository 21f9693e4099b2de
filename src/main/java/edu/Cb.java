/*
 * A no-argument callback; Kb carries one as its done signal.
 */
package edu;

public interface Cb {
    void callback();
}
