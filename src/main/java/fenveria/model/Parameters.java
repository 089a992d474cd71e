package fenveria.model;

/**
 * Global tunables held as mutable statics; all are 0 until setDefaultValues() or other code sets
 * them, and changes apply on next read.
 */
public class Parameters {

    public static int SAFE_ZONES_NUMBER; //Nombre de zones protégées
    public static int SAFE_ZONES_SIZE; //Taille max d'une zone protégée (Rayon)
    public static int PLANKTON_REGENERATION; //Regénaration max du plancton
    public static int FISH_SHELF_LIFE; //Durée de vie des poissons
    public static int FISH_APPETIT; //Nombre de plancton mangé en une itération
    public static int FISH_NB_ITERATIONS_ENTRE_COPULATIONS; //Nombre d'itérations minimum entre 2 copulations
    public static int FISH_CHAMP_VISION; //Champ de vision des poissons
    public static int FISH_FOOD_QUI_SE_PERD; //Nombre de d'aliments perdus à chaque iterations
    public static int SHARK_FOOD_QUI_SE_PERD; //Nombre de d'aliments perdus à chaque iterations
    public static int SHARK_FOOD_MANGE; //Nombre de "aliments" mangés à chaque picorage
    public static int SHARK_FOOD_AVANT_FAIM; //durée avant que le requin soit affamé
    public static int SHARK_FOOD_POUR_COPULER; //Nombre d'aliment à partir du quel un requin peut commencer à copuler
    public static int SHARK_FOOD_COPULATION; //Nombre de d'aliment pour les couples lors de la copulation
    public static int SHARK_RATISSAGE_EAT; //Nombre de d'aliment obtenu à chaque ratissage

    public static int SHARK_SHELF_LIFE; //Durée de vie des requins
    public static int SHARK_APPETIT; //Nombre de plancton mangé en une itération

    public static int SHARK_NB_ITERATIONS_ENTRE_COPULATIONS; //Nombre d'itérations minimum entre 2 copulations

    public static int SHARK_CHAMP_VISION;

    public static void setDefaultValues() {
        FISH_SHELF_LIFE = 5000;
        FISH_APPETIT = 10;
        // Fish live 5000 iterations, sharks 1500.
        SHARK_SHELF_LIFE = 1500;
        FISH_NB_ITERATIONS_ENTRE_COPULATIONS = 30;
        SHARK_NB_ITERATIONS_ENTRE_COPULATIONS = 220;
        // Maximum plankton change per update, in either direction.
        PLANKTON_REGENERATION = 10;
        SAFE_ZONES_NUMBER = 3;
        // Radius in cells of each protected disc built by Map.init.
        SAFE_ZONES_SIZE = 18;
        // Fish lose 5 food per iteration but can eat up to FISH_APPETIT (10).
        FISH_FOOD_QUI_SE_PERD = 5;
        // Side boxes are 9 deep by 8 wide (72 cells); diagonal boxes are 9 by 9.
        FISH_CHAMP_VISION = 9;
        SHARK_CHAMP_VISION = 20;

        SHARK_FOOD_QUI_SE_PERD = 1;
        SHARK_FOOD_MANGE = 20;
        SHARK_FOOD_AVANT_FAIM = 150;
        SHARK_FOOD_POUR_COPULER = 20;
        SHARK_FOOD_COPULATION = 10;
        SHARK_RATISSAGE_EAT = 3;
    }
}
