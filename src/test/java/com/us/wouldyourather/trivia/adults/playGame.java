package com.us.wouldyourather.trivia.adults;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Start command: launches the game under Robolectric, keeps it running in real time and plays it
 * from standard input: "tap X Y", "type TEXT", "back", "press LABEL", "wait S", "quit".
 */
public class playGame {

    private static final String END = "\u0000end";

    public static void main(String[] args) {
        System.exit(new JUnitCore().run(session.class).wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "land")
    public static class session {

        private gameDriver game;
        private Scene lastScene;

        @Test
        public void play() throws Exception {
            BlockingQueue<String> input = new LinkedBlockingQueue<>();
            Thread reader = new Thread(() -> {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                    for (String line; (line = in.readLine()) != null; ) {
                        input.add(line.trim());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                input.add(END);
            });
            reader.setDaemon(true);
            reader.start();

            game = new gameDriver();
            report("start");
            while (true) {
                String line = input.poll(16, TimeUnit.MILLISECONDS);
                if (line == null) {
                    run(0.016);
                    continue;
                }
                String[] word = line.split("\\s+", 2);
                switch (word[0]) {
                    case "tap":
                        String[] xy = word[1].split("\\s+");
                        game.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                        break;
                    case "type":
                        if (!game.type(word.length > 1 ? word[1] : "")) {
                            System.out.println("(no text field is showing)");
                        }
                        break;
                    case "back":
                        game.back();
                        break;
                    case "press":
                        String label = word.length > 1 ? word[1] : "";
                        if (game.dialog() == null) {
                            System.out.println("(no dialog is showing)");
                        } else if (!game.press(label)) {
                            System.out.println("(the dialog has no " + label + " button)");
                        }
                        break;
                    case "wait":
                        long end = System.currentTimeMillis() + (long) (Double.parseDouble(word[1]) * 1000);
                        while (System.currentTimeMillis() < end) {
                            Thread.sleep(16);
                            run(0.016);
                        }
                        break;
                    case "quit":
                    case END:
                        return;
                    case "":
                        continue;
                    default:
                        System.out.println("(commands: tap X Y, type TEXT, back, press LABEL, wait S, quit)");
                        continue;
                }
                report(line);
                if (game.activity.isFinishing()) {
                    System.out.println("(the game has finished)");
                    return;
                }
            }
        }

        /** Lets the game's clock follow real time, and reports a scene change. */
        private void run(double seconds) {
            game.advance(seconds);
            if (game.scene() != lastScene) {
                report("scene changed");
            }
        }

        private void report(String after) {
            lastScene = game.scene();
            System.out.println("== " + after + " -> scene " + game.sceneName());
            for (String text : game.texts()) {
                System.out.println("   " + text);
            }
            for (String news : game.news()) {
                System.out.println("   " + news);
            }
        }
    }
}
