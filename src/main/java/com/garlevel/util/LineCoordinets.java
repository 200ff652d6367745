package com.garlevel.util;

/**
 * Steps a point along a line using accumulators in 1/16384 pixel units (14 fraction bits). The
 * pixel position is the start plus the accumulator shifted right by 14.
 */
public class LineCoordinets 
{
	public static final int LINE_END_CHECK_RECT_WIDTH = 6;
	/**
	   *These variables calculate speed of the line.
	   *It can be used for sliding objects on the line.
	   */
   public int _iInitialX, _iInitialY, _iFinalX, _iFinalY;
   public int _iCurrentX, _iCurrentY;
   public int iCoordinateXAdder, iCoordinateYAdder;
   
   public int				_iCurrentPixelX, _iCurrentPixelY;
   
   public boolean lineOver = false;
   public int _iLineDealyCnt = 0;
	public void setLineParameters(int iInitialX, int iInitialY, int iFinalX, int iFinalY)
	{
		_iInitialX = iInitialX;
		_iInitialY = iInitialY;
		_iCurrentX = 0;
		_iCurrentY = 0;
		_iFinalX = iFinalX;
		_iFinalY = iFinalY;

		int iXDifference=0;
		int iYDifference=0;
		// finding out what will be the horizontal and vertical distances 
		// for each virtual point step also findout which will be longest distance.
		// and this will be the basis of addition in future
		iXDifference = (Math.abs(_iFinalX - _iInitialX));
		// Absolute values; the direction signs are applied after the adders are computed.
		iYDifference = (Math.abs(_iFinalY - _iInitialY));

		// If calculation for X is based on longest distance
		if((iXDifference >= iYDifference) && (iXDifference != 0))
		{
			//Speed determination.
			iCoordinateXAdder = (iXDifference << 14)/iXDifference;
			// The longer axis moves one pixel per step (1 << 14 = 16384) and the other a fraction;
			// (0,0) to (10,4) gives X adder 16384 and Y adder 65536 / 10 = 6553.
			iCoordinateYAdder = (iYDifference << 14)/iXDifference;
		}
		// in this condition Y dist is longest
		else if(iYDifference != 0)
		{
			//Speed determination.
			iCoordinateXAdder = (iXDifference << 14)/iYDifference;
			iCoordinateYAdder = (iYDifference << 14)/iYDifference;
		}
		//This is another condition where it goes only up or down
		else if(iXDifference == 0) //no horizontal difference  
		{
			// Reached only when start and end coincide.
			iCoordinateXAdder = 0;
			iCoordinateYAdder = 0;
		}
		//This is another condition where it goes only left or right
		else if(iYDifference == 0) //no vertical difference
		{
			iCoordinateXAdder = 0;
		}

		//Now determine whether we need to go lower or higher on horizontal	
		if(_iFinalX < _iInitialX) //if higher X then final
		{
			iCoordinateXAdder = 0 - iCoordinateXAdder;
		}
		
		if(_iFinalY < _iInitialY) //if higher Y then final
		{
			iCoordinateYAdder = 0 - iCoordinateYAdder;
		}
		
		
		// Resets the delay counter and end flag so a reused object starts fresh.
		_iLineDealyCnt = 0;
		lineOver = false;
	}
	
	/**
	 * A positive count advances that many steps in one call. A negative count is a delay: calls
	 * return without moving until |count| calls have passed, then one step is taken, so -3 moves
	 * once every fourth call. A count of 0 only recomputes the pixel position.
	 */
	public void UpdateLinePixels(int iLineGoingTillPixelCnt)
	{
		if(iLineGoingTillPixelCnt < 0)
		{
			if(_iLineDealyCnt < Math.abs(iLineGoingTillPixelCnt)) {
				_iLineDealyCnt++;
				return;
			}
			_iLineDealyCnt = 0;
		}
		
		if(iLineGoingTillPixelCnt < 0) {
			iLineGoingTillPixelCnt = 1; 
		}
		
		for(int cnt = 0; cnt < iLineGoingTillPixelCnt; cnt++)
		{
			//Now increase X and y relative to parameters
			//We need to update current coordinates here in order to get the basis of line drawing purpose
			_iCurrentX += iCoordinateXAdder;
			_iCurrentY += iCoordinateYAdder;
		}
		
		_iCurrentPixelX = _iInitialX + (_iCurrentX >>14 ) ;
		_iCurrentPixelY = _iInitialY + (_iCurrentY >>14) ;
	}
	
	public void SkipLinePixels(int iLineGoingTillPixelCnt,int i)
	{
		for(int cnt = 0; cnt < iLineGoingTillPixelCnt; cnt++) {
			//Now increase X and y relative to parameters
			//We need to update current coordinates here in order to get the basis of line drawing purpose
			_iCurrentX += iCoordinateXAdder;
			_iCurrentY += iCoordinateYAdder;
		
			_iCurrentPixelX = _iInitialX + (_iCurrentX >>14 ) ;
			_iCurrentPixelY = _iInitialY + (_iCurrentY >>14) ;
		}
	}
	
	/**
	 * Advances the given number of steps, updating the pixel position after each; a count of 0 or
	 * less leaves the pixel fields unchanged.
	 */
	public void SkipLinePixels(int iLineGoingTillPixelCnt)
	{
		for(int cnt = 0; cnt < iLineGoingTillPixelCnt; cnt++)
		{
			//Now increase X and y relative to parameters
			//We need to update current coordinates here in order to get the basis of line drawing purpose
			_iCurrentX += iCoordinateXAdder;
			_iCurrentY += iCoordinateYAdder;
		
			_iCurrentPixelX = _iInitialX + (_iCurrentX >>14 ) ;
			_iCurrentPixelY = _iInitialY + (_iCurrentY >>14) ;
		}
	}
}
