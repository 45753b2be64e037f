/*
 * Runs a two-army battle game in a Swing window with a null layout: an armies panel on top, a
 * black drawing panel in the centre and a units panel below. The constructor lays out the panels
 * and calls init, which creates both armies with random positions on opposite sides of NS_LINE and
 * loads the images, landscape mesh and scenery objects; startGame, which reads army and so must
 * follow init, then assigns the player and AI owners, builds the bottom panel and starts an
 * Engine. Each update advances the armies, lets in-range opposing units fire, moves shots and
 * applies hits, checks for game over and redraws. Screen placement everywhere goes through calcX
 * and calcY, which share the scroll offsets x0 and y0 changed by keys and mouse-edge scrolling.
 */
package com.main;

import com.Engine;
import com.ZBuffer;
import com.components.ArmiesPanel;
import com.components.ChooseArmy;
import com.components.GameOver;
import com.components.UnitInfo;
import com.components.UnitsPanel;
import com.data.DrawObject;
import com.data.LineData;
import com.data.Point3D;
import com.data.Polygon3D;
import com.data.SquareMesh;
import com.callarex.Editor;
import com.tordavex.Shot;
import com.cyverio.AI;
import com.cyverio.Player;
import com.brararix.Army;
import com.brararix.Unit;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class MainFrame extends JFrame implements KeyListener,MouseListener,ActionListener{

	/**
	 * Size of the centre drawing panel and off-screen buffer; the frame adds TOP_BORDER and
	 * BOTTOM_BORDER, so it is 1200 wide and 80+700+150 = 930 high.
	 */
	public int HEIGHT=700;
	public int WIDTH=1200;
	public int RIGHT_BORDER=0;
	public int BOTTOM_BORDER=150;
	public int TOP_BORDER=80;
	String VERSION="Civil war 1861 1.2.3";
	private JPanel center;
	Color BACKGROUND_COLOR=Color.BLACK;
	private Engine engine;
	private Graphics2D graph;
	BufferedImage buf=null;
	private UnitsPanel bottom;
	private ArmiesPanel top;
	public Army[] army=null;
	Player player=null;
	AI computer=null;
	/**
	 * World x that splits the field between the two sides, set in the constructor to half of
	 * FIELD_WIDTH.
	 */
	int NS_LINE=0;
	/**
	 * World size in pixels; these start values are replaced by loadLandscape from the mesh, after
	 * init has already used them to place units.
	 */
	public int FIELD_WIDTH=1300;
	public int FIELD_HEIGHT=900;
	
	public BufferedImage[] worldImages=null;
	private BufferedImage[] objectImages;
	
	public SquareMesh landscape=null;
	/**
	 * Scenery read from the landscape file, drawn as DrawObject entries.
	 */
	Vector objects=null;
	
	/**
	 * Live Shot objects; update removes them when they hit or leave the field.
	 */
	Vector shots=null;
	/**
	 * Scroll offsets in screen pixels, added to world coordinates by calcX and calcY.
	 */
	int x0=0;
	int y0=0;
	
	public static void main(String[] args){
		// Construction already runs init, so the armies exist when startGame assigns their owners.
		MainFrame mf=new MainFrame();
		mf.startGame();
	}

	//***********************************************
	//
	//                 Constructor
	//
	//***********************************************
	public MainFrame(){
		// With no layout manager each panel is placed by setBounds: top at y 0 to 80, centre 80 to
		// 780, bottom 780 to 930.
		setLayout(null);
		this.setSize(WIDTH+RIGHT_BORDER,TOP_BORDER+HEIGHT+BOTTOM_BORDER);
		setTitle(VERSION);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		// Uses FIELD_WIDTH before loadLandscape recomputes it, so NS_LINE is 650 here.
		NS_LINE=FIELD_WIDTH/2;
		buf=new BufferedImage(WIDTH,HEIGHT,BufferedImage.TYPE_INT_RGB);
		
		center=new JPanel();
		center.setBackground(BACKGROUND_COLOR);
		center.setBounds(0,TOP_BORDER,WIDTH,HEIGHT);
		center.addMouseListener(this);
		add(center);
		addKeyListener(this);
		
		top=buildTop();
		add(top);
		
		// Must precede init, because init takes the centre panel's Graphics, which AWT returns
		// only for a displayable component.
		setVisible(true);
		
		init();
	}
	
	//**********************************************
	//
	//                 Start Game
	//
	//**********************************************
	private void startGame(){
		ChooseArmy ca=new ChooseArmy(this);
	
	    player=new Player(ca.getFlag());
	    // The side chosen goes to the player and the other side to the AI; p ends as the index of
	    // the player's army, whose units fill the bottom panel.
	    computer=new AI(ca.getFlag().equals(Army.UNION)?Army.CONFEDERACY:Army.UNION);
	    int p=0;
	    //set owner
	    for (int j=0;j<army.length;j++){
	    	if (army[j].getFlag().equals(player.getFlag())) {
	    		army[j].setOwner(player);
	    		p=j;
	    	}
	    	else if (army[j].getFlag().equals(computer.getFlag())) {
	    		army[j].setOwner(computer);
	    	}
	    }
	    //remove old units panel if loaded new game
	    if (bottom!=null)remove(bottom);
	    bottom=buildBottom(army[p].units);
	    add(bottom);
		repaint();
		
		// A new Engine is made on every start; gameOver stops the previous one through
		// setGo(false).
		engine=new Engine(this);
	    engine.start();
	}
	
	//************************************************
	//                 Build Top Panel
	//************************************************
	private ArmiesPanel buildTop() {
		ArmiesPanel ap=new ArmiesPanel(this);
		ap.setBounds(0,0,WIDTH+RIGHT_BORDER,TOP_BORDER);
		return ap;
	}
	
	//************************************************
	//                 Build Bottom Panel
	//************************************************
	private UnitsPanel buildBottom(Unit[] units) {
		UnitsPanel bp=new UnitsPanel(this,units);
		bp.setBounds(0,TOP_BORDER+HEIGHT,WIDTH+RIGHT_BORDER,BOTTOM_BORDER);
		return bp;
	}
	//**********************************************
	//
	//                 Initiating
	//
	//**********************************************
	private void init(){
		
		// Index 0 is always Union and index 1 Confederacy; the fire loop in update pairs army[0]
		// with army[1].
		army=new Army[2];
		for (int j=0;j<army.length;j++){
			
			if (j==0) {
				army[j]=new Army(Army.UNION,1,this);
			}
			else {
				army[j]=new Army(Army.CONFEDERACY,1,this);
			}
		
			//add units
			for (int i=0;i<army[j].units.length;i++){
				int x=0;int y=0;
				if (army[j].getFlag().equals(Army.UNION)) {
					// Union units get x in [0, NS_LINE-FLAG_WIDTH) and Confederate units x in
					// [NS_LINE, 2*NS_LINE-FLAG_WIDTH), so the flag box stays on its own half; y
					// uses the FIELD_HEIGHT current at this call.
					x=(int) (Math.random()*(NS_LINE-Unit.FLAG_WIDTH));
					y=(int) (Math.random()*(FIELD_HEIGHT-Unit.FLAG_HEIGHT));
				}
				else if (army[j].getFlag().equals(Army.CONFEDERACY)) {
					x=(int) (NS_LINE+Math.random()*(NS_LINE-Unit.FLAG_WIDTH));
					y=(int) (Math.random()*(FIELD_HEIGHT-Unit.FLAG_HEIGHT));
				}
				
				army[j].units[i].setPOSITION(new Point3D(x,y,0));
			}
		
		}
		
		// A failed load is only printed, so worldImages or objectImages can stay null and drawing
		// would then fail.
		try {
			worldImages=Editor.loadImages();
			objectImages=Editor.loadObjectImages();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		//set landscape
		loadLandscape(new File("lib/landscape.default"));
		loadObjects(new File("lib/landscape.default"));
		
		// Captured once here; draw copies every frame through this Graphics.
		graph=(Graphics2D) center.getGraphics();
		
		shots=new Vector();
		
		//set top panel
		top.setArmies(army);
		
	}

	//***********************************************
	//
	//                 Load Landscape
	//
	//***********************************************
	private void loadLandscape(File file) {
		try{
    		BufferedReader br=new BufferedReader(new FileReader(file));
    		landscape=Editor.loadPointsFromFile(br,"landscape");
    		// A row of n grid points spans n-1 cells, so 27 points with side 50 give a width of
    		// 1300.
    		FIELD_WIDTH=(landscape.getNumx()-1)*landscape.getSide();
    		FIELD_HEIGHT=(landscape.getNumy()-1)*landscape.getSide();
    		br.close();
    		}
    		catch (Exception e){
    			e.printStackTrace();
    		}	
	}
	
	//***********************************************
	//
	//                 Load Objects
	//
	//***********************************************
	private void loadObjects(File file) {
		try{
    		BufferedReader br=new BufferedReader(new FileReader(file));
    		objects=Editor.loadObjectsFromFile(br);
    		br.close();
    		}
    		catch (Exception e){
    			e.printStackTrace();
    		}		
		
	}
	
	//***************************************************
	//
	//                 Screen coordinates
	//
	//***************************************************
	double calcX(double x,double y){
		// World x plus scroll offset; world y points up while screen y points down.
		return x+x0;
	}
	
	double calcY(double x,double y){
		// Flips y: with y0 0, world y 100 lands at screen row 600.
		return HEIGHT-y+y0;
	}
	
	/**
	 * Inverse of calcX, used to turn a click into a world goal.
	 */
	double invertX(double x,double y){
		return x-x0;
	}
	
	double invertY(double x,double y){
		// Same formula as calcY because the flip y to HEIGHT+y0-y is its own inverse: screen 600
		// with y0 0 gives world 100.
		return HEIGHT-y+y0;
	}

	//***********************************************
	//
	//                 Update
	//
	//***********************************************
	public void update(){
		
		//update armies
		for (int j=0;j<army.length;j++){
			// Armies advance before firing, so range checks use this tick's positions.
			army[j].update();
		}
			
		//fire to opponents
	    for (int i=0;i<army[0].units.length;i++){
			 // Every living Union unit is paired with every living Confederate unit; checkFire
			 // tests both directions of each pair.
			 Unit u0=army[0].units[i];
			 for (int j=0;j<army[1].units.length;j++){
				 Unit u1=army[1].units[j];
				 if (u0.isAlive() && u1.isAlive()) {
				   checkFire(u0,u1);
				 }
			 }
		 }
		
	    
		//move shots and check if unit was hitted
		// From the last shot down, so a removal does not skip the shot after it.
		for (int s=shots.size()-1;s>=0;s--){
			Shot sh=(Shot) shots.elementAt(s);
			
			// Moved before the hit test, so a hit is judged at the new position.
			sh.move();
			
			for (int j=0;j<army.length;j++){
				// A shot only tests units of armies other than the one whose flag it carries.
				if (!sh.getFlag().equals(army[j].getFlag())){
					
					for (int i=0;i<army[j].units.length;i++){
						Unit u0=army[j].units[i];
						Rectangle rect=u0.getBounds();
						
						if (visible(sh.POSITION.x,sh.POSITION.y) && sh.isRun()){
							// check Rectangle unit
							if (rect.contains(sh.POSITION.x,sh.POSITION.y)){
								u0.underFire(sh.getDamage());
								shots.remove(sh);
								// A shot hits one unit only.
								break;
							}// end if
						}// end visible
						else  {
							// A shot that left the field or stopped running is dropped;
							// Vector.remove(Object) returns false for a shot already removed, so
							// repeating it for later units changes nothing.
							shots.remove(sh);
						}
					}
				}
			}
			
		}// end for s
		
		//graphics
		updateGameState();
		// Panels and game-over checks run before the frame is painted.
		draw();
		
	}
	
	//***********************************************
	//
	//         Update game state (smth was changed)
	//
	//***********************************************
	private void updateGameState() {
		//update bottom panel
		bottom.displayUnitData();
		//update top panel
		top.displayArmyData();
		
		//check if all men are dead
		if (army[0].getTotalHealthyMen()==0 || army[1].getTotalHealthyMen()==0) {
			// The engine is stopped before the GameOver dialog is built; a restart re-runs init
			// and startGame, which start a new Engine.
			gameOver();		
			GameOver gameOver=new GameOver(this,army);
			boolean restart=gameOver.isRestart();
			if (restart==true) restartGame();
		}

		//check if both armies are out of ammo
		if (army[0].getTotalAmmo()==0 && army[1].getTotalAmmo()==0){
			gameOver();
			GameOver gameOver=new GameOver(this,army);
			boolean restart=gameOver.isRestart();
			if (restart==true) restartGame();
		}
		
		//check if user want to move field with mouse
		moveFieldWithMouse();
		
	}
	
	//***********************************************
	//
	//       Move field if user move mouse to the border
	//
	//***********************************************
	private void moveFieldWithMouse() {
		// The mouse is measured relative to the centre panel; within 30 px of an edge the view
		// scrolls, e.g. x 10 calls moveField(1,0), raising x0 and shifting the world right to show
		// more of its left side.
		int caption_border=30;
		//get position of mouse
		Point location = MouseInfo.getPointerInfo().getLocation();
		int x=location.x-center.getLocationOnScreen().x;
		int y=location.y-center.getLocationOnScreen().y;
		
		//test borders for X
		if (x<caption_border && x>0)moveField(1,0);
		else if (x<=WIDTH && x>WIDTH-caption_border)moveField(-1,0);
		
		//test borders for Y
		if (y<caption_border && y>0)moveField(0,1);
		else if (y>HEIGHT-caption_border && y<=HEIGHT)moveField(0,-1);
		
	}

	//************************************************
	//
	//                 Move field
	//
	//************************************************
	private void moveField(int i,int j){
		double move_factor=0.05;
		// x0 and y0 are ints, so the compound assignment truncates the product; a step below one
		// pixel, such as dtt 10 times 0.05, leaves the offset unchanged.
		x0+=Engine.dtt*i*move_factor;
		y0+=Engine.dtt*j*move_factor;
	}
	
	//***********************************************
	//
	//                 Game over
	//
	//***********************************************
	private void gameOver() {
		// Only clears the engine's run flag; the armies and shots are left as they are.
		engine.setGo(false);
	}
	
	//***********************************************
	//
	//                 Restart game
	//
	//***********************************************
	private void restartGame() {
		// init builds fresh armies and reloads the landscape before startGame assigns owners
		// again.
		init();
		startGame();
	}

	//******************************************************
	//
	//                Visible test
	//
	//******************************************************
	private boolean visible(double x, double y) {
		// The shot's position is already in world coordinates.
		// The test is made in world coordinates against the whole field, not against the visible
		// window.
		if (x>=0 && x<FIELD_WIDTH && y>=0 && y<FIELD_HEIGHT)return true;
		return false;
	}

	//************************************************
	//
	//          check if u0 and u1 enough close
	//
	//************************************************
	private void checkFire(Unit u0, Unit u1) {
		
		// Each unit fires on its own range, so a longer-ranged unit can fire while the other
		// cannot; a null from fire adds no shot.
		double distance=Point3D.distance(u0.POSITION,u1.POSITION);
		
		if (distance < u0.getFIRE_RANGE()) {
			Shot sh=u0.fire(u1.POSITION);
			if (sh!=null) shots.add(sh);
		}
		if (distance < u1.getFIRE_RANGE()) {
			Shot sh=u1.fire(u0.POSITION);
			if (sh!=null) shots.add(sh);
		}
	}

	//**************************************************
	//
	//                 Draw
	//
	//**************************************************
	private void draw() {
		// Layers are painted in order, landscape, armies, shots, so later ones cover earlier ones,
		// then the whole buffer is copied at once.
		Graphics2D bufGraph=(Graphics2D) buf.getGraphics();
		Font bigFont = new Font(bufGraph.getFont().getName(), Font.BOLD, 15);
		bufGraph.setFont(bigFont);
		
		//delete old image
		bufGraph.setColor(BACKGROUND_COLOR);
		// Clears the whole buffer so nothing from the previous frame remains.
		bufGraph.fillRect(0,0,WIDTH,HEIGHT);
		
		//draw Landscape
		drawLandscape(bufGraph);
		
		//draw armies
		drawArmies(bufGraph);
		
		//draw shots
		drawShots(bufGraph);
		
		
		//copy buf to screen
		graph.drawImage(buf,0,0,null);
		
	}
	
	//***********************************************
	//
	//                 Draw landscape
	//
	//***********************************************
	private void drawLandscape(Graphics2D bufGraph) {
		
		// landscape stays null if its file failed to load, and then only objects are drawn.
		if (landscape!=null){
			
			int sz=landscape.polygonData.size();
		    
		    //draw all polygons
		    for (int i=0;i<sz;i++){
		    	
		    	LineData ld=(LineData) landscape.polygonData.elementAt(i);
		    	
		    	Color color=ZBuffer.fromHexToColor(ld.getHexColor());
		    	
		    	drawPolygon(ld,landscape.points,bufGraph,color);
		    	
		    }
		}
		
		if (objects!=null) {
			for (int i=0;i<objects.size();i++){
				DrawObject dro=(DrawObject) objects.elementAt(i);
				int xx=(int)calcX(dro.x,dro.y);
				// dy lifts the object image above its world anchor point.
				int yy=(int)(calcY(dro.x,dro.y)-dro.dy);
				bufGraph.drawImage(objectImages[dro.getIndex()],xx,yy,null);
			}
		}
			
	}


	//***********************************************
	//
	//             Draw projected polygon
	//
	//***********************************************
	private void drawPolygon(LineData ld, Point3D[] points,Graphics2D bufGraphics,Color color) {
	
		bufGraphics.setColor(ZBuffer.fromHexToColor(ld.getHexColor()));
		
		// The texture is stretched over the polygon's bounding box, not clipped to its outline.
		Polygon3D pol=builProjectedPolygon(ld,points);
		Rectangle rect=pol.getBounds();
		int x=(int)calcX(rect.x,rect.y);
		// rect.y is the lowest world y and maps to the box bottom on screen, so the height is
		// subtracted: y 100 with height 50 draws rows 550 to 600.
		int y=(int)(calcY(rect.x,rect.y)-rect.getHeight());
		
		bufGraphics.drawImage(worldImages[ld.getTexture_index()],x,y,(int)rect.getWidth(),(int)rect.getHeight(),null);
		
	}
	
	//***********************************************
	//
	//       Build 2D polygon for projected specifed ZPolygon
	//
	//***********************************************
	public Polygon3D builProjectedPolygon(LineData ld, Point3D[] points){
		// Projects straight down: each mesh index gives a point whose z is dropped and x, y are
		// truncated to int.
		Polygon3D pol=new Polygon3D();
		int size=ld.size();
    	for (int j=0;j<size;j++){
    		int num=ld.getIndex(j);
    		Point3D p=points[num];	
    		int xx=(int) (p.x);
    		int yy=(int) (p.y);
    		pol.addPoint(xx,yy);
    	}
    	return pol;
	}

	//*************************************************
	//
	//                 Draw armies
	//
	//*************************************************
	private void drawArmies(Graphics2D bufGraph){
				
		for (int k=0;k<army.length;k++){
		
		  	for (int i=0;i<army[k].units.length;i++){
		  		
		  		
		  		Rectangle rect=army[k].units[i].getBounds();
		  	
		  		//Screen position
		  		int x=(int) calcX(rect.x,rect.y);
		  		// Same bottom-to-top shift as in drawPolygon, putting the flag box top at screen
		  		// y.
		  		int y=(int) calcY(rect.x,rect.y)-Unit.FLAG_HEIGHT;
		  		
		  		
		  		bufGraph.setColor(army[k].getColor());
		  		bufGraph.fillRect(x,y,Unit.FLAG_WIDTH,Unit.FLAG_HEIGHT);
		  		
		  		// Selected units get a white outline, others an outline in the army colour,
		  		// invisible against the fill.
		  		if (army[k].units[i].isSelected()) bufGraph.setColor(Color.WHITE);
		  		else  bufGraph.setColor(army[k].getColor());
		  		bufGraph.drawRect(x,y,Unit.FLAG_WIDTH,Unit.FLAG_HEIGHT);
		  		
		  		bufGraph.setColor(Color.BLACK);
		  		bufGraph.drawImage(Unit.INFANTRY_IMG,x,y,Unit.FLAG_WIDTH,Unit.FLAG_HEIGHT,null);
		  		// drawString uses y as the text baseline, so the healthy-men count sits just above
		  		// the flag box.
		  		bufGraph.drawString(army[k].units[i].HEALTHY_MEN+"",x,y);
		  	}
		}

	}

	//*************************************************
	//
	//                 Draw shots
	//
	//*************************************************
	private void drawShots(Graphics2D bufGraph){

		for (int i=0;i<shots.size();i++){
			Shot sh=(Shot) shots.elementAt(i);
			
			//Screen position
	  		int x=(int) calcX(sh.POSITION.x,sh.POSITION.y);
	  		int y=(int) calcY(sh.POSITION.x,sh.POSITION.y);
	  		
			bufGraph.setColor(Color.WHITE);
			// The 5x5 dot's top-left corner is at the shot's screen point.
			bufGraph.fillOval(x,y,5,5);
		}

	}
	//*************************************************
	//
	//                 Key events
	//
	//*************************************************
	@Override
	public void keyPressed(KeyEvent arg0) {
		int code=arg0.getKeyCode();
		
		// Arrow keys and WASD scroll like the mouse edges; Escape ends the program.
		if (code==KeyEvent.VK_LEFT || code==KeyEvent.VK_A)moveField(1,0);
		else if (code==KeyEvent.VK_RIGHT || code==KeyEvent.VK_D){moveField(-1,0);}
		else if (code==KeyEvent.VK_UP || code==KeyEvent.VK_W){moveField(0,1);}
		else if (code==KeyEvent.VK_DOWN || code==KeyEvent.VK_S){moveField(0,-1);}
		
		else if (code==KeyEvent.VK_ESCAPE){System.exit(0);}
		

	}

	@Override
	public void keyReleased(KeyEvent arg0) {
		
	}

	@Override
	public void keyTyped(KeyEvent arg0) {
		
	}
	//*************************************************
	//
	//                 Mouse events
	//
	//*************************************************	
	@Override
	public void mouseClicked(MouseEvent arg0) {
		// The listener is on the centre panel, so the point is in that panel's coordinates,
		// matching calcX and calcY.
		Point p=arg0.getPoint();
		boolean found=false;
		
		//select unit
		for (int k=0;k<army.length;k++){
			
			//select only unit of player's army
			if (!army[k].getFlag().equals(player.getFlag()))continue;
			
		  	for (int i=0;i<army[k].units.length;i++){
		  
		  		Rectangle rect=army[k].units[i].getBounds();
		  		
		  		//Screen position
		  		int x=(int) calcX(rect.x,rect.y);
		  		int y=(int) calcY(rect.x,rect.y)-Unit.FLAG_HEIGHT;
		  		
		  		// Moves the rectangle from getBounds into screen coordinates so contains can test
		  		// the click directly.
		  		rect.x=x;
		  		rect.y=y;
		  		
		  		if (rect.contains(p.x,p.y)){  			
		  			// Selection adds to earlier ones, so several units can be selected by clicking
		  			// each.
		  			army[k].units[i].setSelected(true);
		  			new UnitInfo(army[k].units[i],arg0.getLocationOnScreen());
		  			bottom.displayUnitData();
		  			found=true;
		  		}
		  	}
		}
		
		//set goal for selected units if no unit was found
		for (int k=0;k<army.length;k++){
			
			//move only units of player's army
			if (!army[k].getFlag().equals(player.getFlag()) || found)continue;
			
		  	for (int i=0;i<army[k].units.length;i++){
		  		
		  		//only selected units
		  		if (!army[k].units[i].isSelected())continue;
		  		
		  		// The click turned back into world coordinates becomes the goal for every selected
		  		// unit.
		  		Point3D goal=new Point3D(invertX(p.x,p.y),invertY(p.x,p.y),0);
		  		
		  		//test borders
		  		if (goal.x<0 || goal.x>FIELD_WIDTH || goal.y<0 || goal.y>FIELD_HEIGHT)continue;
		  		
		  		army[k].units[i].setGOAL(goal);
		  		army[k].units[i].setMOVE(true);
		  		// Deselecting after the order means the next click starts a new selection.
		  		army[k].units[i].setSelected(false);
		  		
		  	}
	  	}
	}

	@Override
	public void mouseEntered(MouseEvent arg0) {
		
	}

	@Override
	public void mouseExited(MouseEvent arg0) {
		
	}

	@Override
	public void mousePressed(MouseEvent arg0) {
		
	}

	@Override
	public void mouseReleased(MouseEvent arg0) {
		
	}
	//*************************************************
	//
	//                 Action events
	//
	//*************************************************	
	@Override
	public void actionPerformed(ActionEvent arg0) {
		// Buttons are matched by reference against the units panel's public fields, and bottom
		// exists only after startGame has run.
		Object source=arg0.getSource();
		
		//******* actions for UnitsPanel
		if (source==bottom.jbt_fire){//hold fire
			bottom.holdFire();
		}
		else if (source==bottom.jbt_move){//stop move
			bottom.stopMove();
		}
		
	}
	

}
