package info.garriren.android;

// One search result: the word, and the word and its meaning joined by "@".
public class Word2 {
    public String english;
    public String combined;

    public Word2(String english, String combined) {
        this.english = english;
        this.combined = combined;
    }
}
