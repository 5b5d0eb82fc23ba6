package com.tallavia.rhlibs;

/**
 * What the app answers to the game's platform calls; RHPlatformHandler hands those calls on to it.
 */
public interface IRHAppHanlder {
    boolean isGameEnable(String name);

    boolean isShowRateGameBtn();

    boolean isShowMoreGameBtn();

    boolean isShowAboutBtn();

    void showMoreGame();

    void showAbout();

    /**
     * RHPlatformHandler calls this only after init() has set its activity; the handler shows the
     * exit view itself.
     */
    void showExitView();

    String getRegistrationNum();

    String getGameTitleStr();

    String getGameAgeStr();

    boolean isShowSplashScene();
}
