/*
 * Models one shark living in a cell of the grid Map, with its position, heading, age, food and
 * sex. Each simulation iteration, update() moves it one cell toward the best-scoring of eight
 * directions, eats fish nearby, tries to mate with a nearby shark of the other sex, then ages it
 * and may remove it from its cell. The shark's x and y must always match the Case that holds it:
 * move and copulate set both together, and a death only clears the Case. The sprites are static
 * and shared, so loadGfx must run before any draw.
 */
package fenveria.model;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

public class Shark {
    /**
     * One image per heading, indexed by the direction constants; it stays null until loadGfx runs.
     */
    private static Image sprite[];
    /**
     * Headings are numbered clockwise from east (E=0, SE=1 … NE=7), so (direction+4)%8 is the
     * opposite heading, and the same numbers index the sprites and the scores in move.
     */
    private static final int DIRECTION_N = 6,DIRECTION_S = 2,DIRECTION_E = 0,DIRECTION_W = 4,DIRECTION_NE = 7,DIRECTION_NW = 5,DIRECTION_SE = 1,DIRECTION_SW = 3;
    /**
     * Cell coordinates, not pixels; the constructor leaves them at 0, so whoever creates a shark
     * must call setX and setY and place it in the matching Case.
     */
    private int x,y,direction;
    private Map map;
    private int age;
    /**
     * The last iteration number processed by update; it keeps a shark from acting twice in the
     * same iteration.
     */
    private int lastIter;
    private int food;
    public final static boolean SEX_FEMALE = false;
    public final static boolean SEX_MALE = true;
    /**
     * Age at the last mating; canCopulate measures the cooldown from this value.
     */
    private int lastCopulation;
    private boolean sex;
    private static int sharkCounter = 0; 
    /**
     * Sequential id taken from sharkCounter, used only in the death messages.
     */
    public int numShark=0;

    public Shark(Map map){
        this.map = map;
        this.direction = DIRECTION_SW;
        lastIter = 0;
        // Starting at 400 means a newborn cannot mate until its age passes 400 plus the mating
        // gap.
        this.lastCopulation = 400;
        this.numShark=sharkCounter++;
        age = 0;
        this.food = 100;
        // About half of new sharks become female.
        if (Math.random() > 0.5)this.sex = SEX_FEMALE;
        else this.sex = SEX_MALE;
    }

    public int getX(){
        return x;
    }
    public void setX(int x){
        this.x = x;
    }

    public int getY(){
        return y;
    }

    public void setY(int y){
        this.y = y;
    }

    /**
     * Turns cell coordinates into pixels, then moves the sprite by a fixed offset for each
     * heading. If loadGfx has not run, sprite is null and the final drawImage throws.
     */
    public void draw(Graphics g){
        int spriteX = x*Map.CASE_WIDTH, spriteY = y*Map.CASE_HEIGHT;
        switch (direction)
        {
            case DIRECTION_E:
                spriteX = x*Map.CASE_WIDTH-93;
                spriteY = y*Map.CASE_HEIGHT-50;
                break;
            case DIRECTION_SE:
                spriteX = x*Map.CASE_WIDTH-74;
                spriteY = y*Map.CASE_HEIGHT-84;
                break;
            case DIRECTION_S:
                spriteX = x*Map.CASE_WIDTH-40;
                spriteY = y*Map.CASE_HEIGHT-90;
                break;
            case DIRECTION_SW:
                spriteX = x*Map.CASE_WIDTH-17;
                spriteY = y*Map.CASE_HEIGHT-81;
                break;
            case DIRECTION_W:
                spriteX = x*Map.CASE_WIDTH;
                spriteY = y*Map.CASE_HEIGHT-37;
                break;
            case DIRECTION_NW:
                spriteX = x*Map.CASE_WIDTH-7;
                spriteY = y*Map.CASE_HEIGHT-15;
                break;
            case DIRECTION_N:
                spriteX = x*Map.CASE_WIDTH-50;
                spriteY = y*Map.CASE_HEIGHT+3;
                break;
            case DIRECTION_NE:
                spriteX = x*Map.CASE_WIDTH-83;
                spriteY = y*Map.CASE_HEIGHT-15;
                break;
        }
        g.drawImage(sprite[direction], spriteX, spriteY, null);
    }
    /**
     * Fills the shared sprite table, one PNG per heading, from resources on the classpath.
     */
    public static void loadGfx(){
        sprite = new Image[8];
        sprite[DIRECTION_E]=Toolkit.getDefaultToolkit().getImage(Shark.class.getResource("/fenveria/resources/shark/SHARK-NORMAL-E.png"));
        sprite[DIRECTION_SE]=Toolkit.getDefaultToolkit().getImage(Shark.class.getResource("/fenveria/resources/shark/SHARK-NORMAL-SE.png"));
        sprite[DIRECTION_S]=Toolkit.getDefaultToolkit().getImage(Shark.class.getResource("/fenveria/resources/shark/SHARK-NORMAL-S.png"));
        sprite[DIRECTION_SW]=Toolkit.getDefaultToolkit().getImage(Shark.class.getResource("/fenveria/resources/shark/SHARK-NORMAL-SW.png"));
        sprite[DIRECTION_W]=Toolkit.getDefaultToolkit().getImage(Shark.class.getResource("/fenveria/resources/shark/SHARK-NORMAL-W.png"));
        sprite[DIRECTION_NW]=Toolkit.getDefaultToolkit().getImage(Shark.class.getResource("/fenveria/resources/shark/SHARK-NORMAL-NW.png"));
        sprite[DIRECTION_N]=Toolkit.getDefaultToolkit().getImage(Shark.class.getResource("/fenveria/resources/shark/SHARK-NORMAL-N.png"));
        sprite[DIRECTION_NE]=Toolkit.getDefaultToolkit().getImage(Shark.class.getResource("/fenveria/resources/shark/SHARK-NORMAL-NE.png"));
    }
    /**
     * Runs the four steps in this order, at most once per iteration number; a second call with the
     * same or a lower iter does nothing.
     */
    public void update(int iter){
        if(iter > lastIter)
        {
            this.move();
            this.eat();
            this.tryCopulation();
            this.getOlder();
            lastIter = iter;
        }
    }
    /**
     * Past SHARK_SHELF_LIFE, a shark dies with a 10% chance on each call, since random*10000 must
     * exceed 9000. It also dies once food is zero or below, and either death only removes it from
     * its Case.
     */
    public void getOlder(){
        age++;
        if (age > Parameters.SHARK_SHELF_LIFE && Math.random()*10000 > 9000)
        {
            Case c = map.getCase(x, y);
            System.out.println("Requin n°"+numShark+" mort de vieillesse");
            c.setShark(null);
        }
        if (food <= 0)
        {
            Case c = map.getCase(x, y);
            System.out.println("Requin n°"+numShark+" mort de faim");
            c.setShark(null);
        }
        // Food drops after the starvation check, so a shark whose food reaches 0 is removed on the
        // next call.
        food -= Parameters.SHARK_FOOD_QUI_SE_PERD;
    }
    /**
     * Scores eight rectangular windows, one per heading, with lookDirection, favours keeping the
     * current heading, and steps one cell toward the best score.
     */
    public void move(){
        int directionEval[] = new int[8];
        directionEval[0] = this.lookDirection(0, Parameters.SHARK_CHAMP_VISION/2, Parameters.SHARK_CHAMP_VISION, Parameters.SHARK_CHAMP_VISION/2);
        directionEval[1] = this.lookDirection(0, 0, Parameters.SHARK_CHAMP_VISION,Parameters.SHARK_CHAMP_VISION);
        directionEval[2] = this.lookDirection(Parameters.SHARK_CHAMP_VISION/2, 0, Parameters.SHARK_CHAMP_VISION/2, Parameters.SHARK_CHAMP_VISION);
        directionEval[3] = this.lookDirection(Parameters.SHARK_CHAMP_VISION, 0, 0, Parameters.SHARK_CHAMP_VISION);
        directionEval[4] = this.lookDirection(Parameters.SHARK_CHAMP_VISION, Parameters.SHARK_CHAMP_VISION/2, 0, Parameters.SHARK_CHAMP_VISION/2);
        directionEval[5] = this.lookDirection(Parameters.SHARK_CHAMP_VISION, Parameters.SHARK_CHAMP_VISION, 0, 0);
        directionEval[6] = this.lookDirection(Parameters.SHARK_CHAMP_VISION/2, Parameters.SHARK_CHAMP_VISION, Parameters.SHARK_CHAMP_VISION/2, 0);
        directionEval[7] = this.lookDirection(0, Parameters.SHARK_CHAMP_VISION, Parameters.SHARK_CHAMP_VISION,0);
        // The reverse heading loses 30 and the current one gains 10. With all scores at 0, a new
        // shark heading SW (3) keeps SW.
        directionEval[(direction+4)%8] -= 30;
        directionEval[direction] += 10;
        int best = 0;
        // Strict > means a tie goes to the lowest index, so east wins any tie it is part of.
        for (int i = 1; i < 8; ++i)
            if (directionEval[i] > directionEval[best]) 
                best = i;
        int newX=0, newY=0;
        this.direction = best;
        switch (best)
        {
            case DIRECTION_N:
                newX = x;
                newY = y-1;
                break;
            case DIRECTION_S:
                newX = x;
                newY = y+1;
                break;
            case DIRECTION_E:
                newX = x+1;
                newY = y;
                break;
            case DIRECTION_W:
                newX = x-1;
                newY = y;
                break;
            case DIRECTION_NE:
                newX = x+1;
                newY = y-1;
                break;
            case DIRECTION_NW:
                newX = x-1;
                newY = y-1;
                break;
            case DIRECTION_SE:
                newX = x+1;
                newY = y+1;
                break;
            case DIRECTION_SW:
                newX = x-1;
                newY = y+1;
                break;
        }
        // The shark moves only into a cell on the map that is of normal type and holds no other
        // shark. The old cell is cleared before the new one is set.
        if (map.isCorrectCase(newX, newY))
        {
            Case newC = map.getCase(newX, newY);
            // The shark only enters normal cells that hold no other shark.
            if(newC.getType() == Case.TYPE_NORMAL)
            {
                if(newC.getShark() == null)
                {
                    Case c = map.getCase(x, y);
                    c.setShark(null);
                    c = map.getCase(newX, newY);
                    c.setShark(this);
                    this.x = newX;
                    this.y = newY;               
                } 
                else
                {
                    // When blocked, the shark stays put and adds a random 0–6 to its heading,
                    // modulo 8. An addition of 0 keeps the same heading.
                    direction = (int)((direction + (Math.random()*7)) % 8);
                }
            }
            else
            {
                direction = (int)((direction + (Math.random()*7)) % 8);
            }
        }
        else
        {
            direction = (int)((direction + (Math.random()*7)) % 8);
        }
    }
    /**
     * Sums evalCase over columns x-dleft to x+dright-1 and rows y-dtop to y+dbottom-1. Upper
     * bounds are exclusive, and some windows include the shark's own cell.
     */
    private int lookDirection(int dleft, int dtop, int dright, int dbottom){
        int eval = 0;
        for (int i = x - dleft; i < x + dright; ++i)
        {
            for (int j = y - dtop; j < y + dbottom; ++j)
            {
                eval += this.evalCase(i, j);
            }
        }
        return eval;
    }
    /**
     * Scores one cell. Cells off the map score 0, a fish adds 1, and a protected cell takes 1
     * away. The score for a nearby shark depends on the squared distance d.
     */
    private int evalCase(int i, int j){
        int d, eval = 0;
        if (map.isCorrectCase(i, j))
        {
            Case caseIJ = map.getCase(i, j);
            if (caseIJ.getShark() != null)
            {
                       
                // A mate is scored only while this shark can mate. Distant mates (d>7) attract in
                // proportion to d, and close ones repel. A mate 3 cells east (d=9) gives +9, while
                // one at offset (2,1) (d=5) gives -100.
                if (caseIJ.getShark().getSex() != this.getSex() && this.canCopulate())
                {
                    d = ((x - i) * (x - i) + (y - j) * (y - j));
                    if (d > 7)
                    {
                      eval += d;   
                      }
                    else
                    {
                      eval -= d * 20;
                     }
                }
                // Same-sex sharks always repel with -20·d. This shark's own cell gives d=0, so it
                // adds nothing.
                if (caseIJ.getShark().getSex() == this.getSex())
                { 
                    d = ((x - i) * (x - i) + (y - j) * (y - j));
                    eval -= d * 20;
                }
            }
            if (caseIJ.getType() == Case.TYPE_PROTECTED)
            {
                eval -= 1;
            }
            if (caseIJ.getFish() != null)
            {
                eval += 1;
            }
        }
        return eval;
    }
    /**
     * Scans the square of side 2·SHARK_RATISSAGE_EAT+1 centred on the shark, skipping cells off
     * the map.
     */
    private void eat() {
        for (int dx = -Parameters.SHARK_RATISSAGE_EAT; dx <= Parameters.SHARK_RATISSAGE_EAT; dx++) {
            for (int dy = -Parameters.SHARK_RATISSAGE_EAT; dy <= Parameters.SHARK_RATISSAGE_EAT; dy++) {
                if(x + dx>=0 && x + dx<Map.NB_COLS && y + dy>=0 && y + dy<Map.NB_LINES)
                {
                    Case currentCase = map.getCase(x + dx, y + dy);
                    // Hunger is checked for each fish, so the shark keeps eating, SHARK_FOOD_MANGE
                    // per fish, until food reaches SHARK_FOOD_AVANT_FAIM.
                    if (currentCase.getFish() != null && food < Parameters.SHARK_FOOD_AVANT_FAIM)
                    {       
                        currentCase.setFish(null);
                        food += Parameters.SHARK_FOOD_MANGE;
                    }
                }
            }    
        }
    }
   /**
    * Pairs with the first opposite-sex shark that can mate in the scan, and both partners call
    * copulate.
    */
   private void tryCopulation()
    {
        if (!canCopulate()) return;
        int tailleRatissage = 4;
        // The bounds are exclusive, so the window runs from x-4 to x+3 and from y-4 to y+3.
        for (int nextX = x-tailleRatissage; nextX < x+tailleRatissage; ++nextX)
        {
            for (int nextY = y-tailleRatissage; nextY < y+tailleRatissage; ++nextY)
            {
                if(nextX>=0 && nextX<Map.NB_COLS && nextY>=0 && nextY < Map.NB_LINES)
                {
                    if (!(nextX == x && nextY == y))
                    {
                        Case c = map.getCase(nextX, nextY);
                        Shark partner = c.getShark();
                        if (partner != null && partner.getSex() != this.sex && partner.canCopulate())
                        {
                            this.copulate();
                            partner.copulate();
                            return;
                        }
                    }
                }
            }
        }
    }
    /**
     * Both the cooldown since lastCopulation and a minimum food level must hold.
     */
    public boolean canCopulate()
    {
        return (age > lastCopulation + Parameters.SHARK_NB_ITERATIONS_ENTRE_COPULATIONS) && 
               (food > Parameters.SHARK_FOOD_POUR_COPULER);
    }
    /**
     * Resets the cooldown for either sex. Only the female places a baby, in the first free,
     * non-protected cell found scanning from x-4 to x+3 and y-4 to y+3. If none is free, there is
     * no baby but the cooldown still resets.
     */
    public void copulate()
    {
        lastCopulation = age;
        if (sex == SEX_FEMALE)
        {
            for (int nextX = x-4; nextX < x+4; ++nextX)
            {
                for (int nextY = y-4; nextY < y+4; ++nextY)
                {
                    if(map.isCorrectCase(nextX, nextY) && map.getCase(nextX, nextY).getType() != Case.TYPE_PROTECTED)
                    {
                        Case c = map.getCase(nextX, nextY);
                        if (c.getShark() == null)
                        {
                            // The baby goes into the first free cell that is not protected. Food is
                            // only deducted when a baby is actually placed.
                            Shark baby = new Shark(map);
                            c.setShark(baby);
                            baby.setX(nextX);
                            baby.setY(nextY);
                            food -= Parameters.SHARK_FOOD_COPULATION;
                            return;
                        }
                    }
                }
            }
        }
    }
    public boolean getSex(){
        return sex;
    }
    public int getLastCopulation()
    {
        return lastCopulation;
    }

    public void setLastCopulation(int lastCopulation)
    {
        this.lastCopulation = lastCopulation;
    }
}
