// Stand-in for playerbase's AssistPlay (com.kk.taurus.playerbase is not served): what an
// OnAssistPlayEventHandler may ask of the player.
package com.kk.taurus.playerbase.assist;

public interface AssistPlay {

    void play();

    void pause();

    void resume();

    void stop();

    void reset();

    void seekTo(int msc);

    void rePlay(int msc);

    int getState();
}
