package com.quiz.trivia.generalknowledge.quizgame;

import base.BaseActivity;

/**
 * The game's main screen, which the premium screen's Cancel and the payment dialog's Restart open.
 */
public class MainActivity extends BaseActivity {
}
