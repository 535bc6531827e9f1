/*
 * Question and answer pair fixed at construction, plus a visibility flag that is its only mutable
 * part.
 */
package com.mirorix.dovepost.ui.mine.bean;

public class FAQBean {
    private String question;
    private String answer;
    /**
     * Starts false after the constructor; setVisibility is the only way it turns true.
     */
    private boolean visibility;

    public FAQBean(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public boolean isVisibility() {
        return visibility;
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }
}
