/*
 * Entry point: builds a GameConfig for an 800x600 window at 30 fps with a window skin and a white
 * Tahoma 22 default font, then launches with the main menu as the first state. Any setup exception
 * is printed instead of propagated.
 */
package pririNo;

import pririNo.Estados.MenuPrincipal;

import java.awt.Color;
import java.awt.Font;

import tiled.GameConfig;
import tiled.Launcher;

public class Main {
    public static void main(String[] args) {

        try {            
            String gameName = "Cucco Race";
            int windowWidth = 800;
            int windowHeight = 600;
            int fps = 30;
            String windowskin = "/gfx/windowskin.png";

            GameConfig config = new GameConfig(gameName, windowWidth, windowHeight, fps, windowskin);
            config.setStandardFont(new Font("Tahoma", Font.PLAIN, 22));
            config.setDefaultFontColor(Color.WHITE);
            MenuPrincipal menuPrincipal = new MenuPrincipal();

            Launcher start = new Launcher();
            start.launchGame(config, menuPrincipal);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
