package com.us.wouldyourather.trivia.adults.sprites;

/**
 * One question as gameScene builds it from a server row. A vote count the row lacks (a question
 * sent from the form has none) counts as 0.
 */
public class preguntas {

    private String key;
    private String op1;
    private String op2;
    private int op1_votes;
    private int op2_votes;
    private int idQ;
    private int priority;
    private int reported;
    private int badGrammar;

    public preguntas(String key, String op1, String op2, Number op1_votes, Number op2_votes, int idQ, int priority, int reported, int badGrammar) {
        this.key = key;
        this.op1 = op1;
        this.op2 = op2;
        this.op1_votes = op1_votes == null ? 0 : op1_votes.intValue();
        this.op2_votes = op2_votes == null ? 0 : op2_votes.intValue();
        this.idQ = idQ;
        this.priority = priority;
        this.reported = reported;
        this.badGrammar = badGrammar;
    }

    public String getKey() {
        return key;
    }

    public String getOp1() {
        return op1;
    }

    public String getOp2() {
        return op2;
    }

    public int getOp1_votes() {
        return op1_votes;
    }

    public int getOp2_votes() {
        return op2_votes;
    }

    public void incrementOp1_votes() {
        op1_votes++;
    }

    public void incrementOp2_votes() {
        op2_votes++;
    }

    /**
     * Each option's share of all the question's votes, in percent; 0 while nobody voted.
     */
    public float getPercentage1() {
        return percentage(op1_votes);
    }

    public float getPercentage2() {
        return percentage(op2_votes);
    }

    private float percentage(int votes) {
        int total = op1_votes + op2_votes;
        return total == 0 ? 0 : votes * 100f / total;
    }

    public int getIdQ() {
        return idQ;
    }

    public int getPriority() {
        return priority;
    }

    public int getReported() {
        return reported;
    }

    public int getBadGrammar() {
        return badGrammar;
    }
}
