package com.lanveria.link.ui;

/**
 * Receives numbered UI events; what data holds depends on the event code.
 */
public interface EventListener {
    void onEvent(int event, Object data);
}
