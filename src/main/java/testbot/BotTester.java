/*
 * Answers each "get_action" line read from standard input with "gas nop" on every third request,
 * starting with the first, and an empty line otherwise, until "exit" or end of input.
 */
package testbot;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class BotTester {

    public static void main(String[] args) throws IOException {

        BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
        int k = 0;

        while (true) {
            String str = br.readLine();
            if ("get_action".equals(str)){
                // k counts only get_action requests, so requests 0, 3 and 6 get "gas nop" while 1,
                // 2 and 4 get blank lines.
                if (k % 3 == 0){
                    System.out.println("gas nop");
                }
                else {
                    System.out.println();
                }
                System.out.flush();
                k++;
            }
            // Stop on an explicit exit command or when input has ended
            if (str == null || "exit".equals(str)){
                break;
            }
        }
    }
}
