/*
 * The four scene kinds that SceneManager can switch between by type.
 */
package com.rennenia.funnypig;

public enum SceneType 
{
    SCENE_SPLASH,
    SCENE_MENU,
    SCENE_GAME,
    SCENE_LOADING,
}
