package com.quiz.trivia.generalknowledge.quizgame;

import v1.AcknowledgeCallback;

/**
 * acknowledgePurchase passes this callback to both the acknowledge task and its timeout task.
 */
public final class AcknowledgeListener implements AcknowledgeCallback {
}
