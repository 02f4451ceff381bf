/*
 * Builds an eight-value schedule from a start value, a pattern and a mode. Pattern 0 repeats the
 * start value; patterns 16 and 64 apply mode-specific rules that raise or lower it by a few steps.
 * When the object is constructed with 128, start values are first mapped into 16..30 by
 * TemperatureLevelMap, and each result is converted with 1.8×t+32. Combinations without a rule
 * return the unconverted all-zero array.
 */
package com.talveren.temperature;

import java.util.Arrays;

public final class TemperatureSchedule {
  /**
   * 是否使用华氏度.
   */
  private boolean isf=false;

  public TemperatureSchedule() {
  }

  public TemperatureSchedule(int tmpMode) {
    // Any other tmpMode, like the no-argument constructor, leaves values unconverted.
    if (128 == tmpMode) {
      // 华氏度
      isf=true;
    }
  }

  /**
   * Maps input into 16..30 by ranges. 86 and above give 30, 77 gives 25, 68 gives 20, and 61 and
   * below give 16. Values in between use a halved offset: 80 gives (80-58)/2+16 = 27, 70 gives 21,
   * and 65 gives 18. The result is always an integer.
   */
  private static int TemperatureLevelMap(int inTmp) {
    int temperatureLevel=inTmp;
   
    if (inTmp >= 86) {
      temperatureLevel=30;
    }
    else if (inTmp > 77) {
      temperatureLevel=(inTmp - 58) / 2 + 16;
    }
    else if (inTmp == 77) {
      temperatureLevel=25;
    }
    else if (inTmp > 68) {
      temperatureLevel=(inTmp - 59) / 2 + 16;
    }
    else if (inTmp == 68) {
      temperatureLevel=20;
    }
    else if (inTmp > 61) {
      temperatureLevel=(inTmp - 60) / 2 + 16;
    }
    else {
      temperatureLevel=16;
    }
    return temperatureLevel;
  }

  private int[] convertUnitToFarenheit(int[] array) {
    int[] newarray=new int[array.length];
    if (isf) {
      // 需要转换
      for (int i=0; i < array.length; i++) {
        int temp=array[i];
        // 16 is raised so that it becomes 61: 1.8×16+32 = 60.8, truncated to 60, plus 1.
        // TemperatureLevelMap maps 61 back to 16.
        if (array[i] == 16) {
          newarray[i]=((int)(1.8F*temp+32))+1;
        }
        else {
          newarray[i]=(int)(1.8F*temp+32);
        }
      }
      return newarray;
    }
    // Without conversion a new copy is returned, so callers never receive the input array itself.
    newarray=Arrays.copyOf(array, array.length);
    return newarray;
  }

  public final int[] buildSchedule(int pattern, int mode,
      double startDegree) {
    // All zeros; returned unchanged for any pattern or mode without a rule.
    final int[] array=new int[8];
    if (pattern==0){
      int elementCount=8;
      
      int[] returnArray=new int[elementCount];
      
      if (isf) {
        startDegree=TemperatureLevelMap((int)startDegree);
      }
      // The start value is truncated, so 22.7 gives eight 22s.
      int middleValue=(int)startDegree;
      for (int index=0; index < returnArray.length; index++){
        returnArray[index]=middleValue;
      }
      return convertUnitToFarenheit(returnArray);
    }
    
    if (pattern==16) {
      int elementCount=8;
      double goalNum;
      
      int[] returnArray=new int[elementCount];
      
      // Except in case 3 and the default, the start value is mapped first when isf is set. Because
      // the mapping returns integers, the .5 branches below match only unmapped input.
      switch (mode) {
        case 1:
          if (isf) {
            int elstartDegree=(int)startDegree;
            startDegree=TemperatureLevelMap(elstartDegree);
          }
          // 按照模式走规则1
          if (startDegree >= 16 && startDegree <= 23) {
            // The mode 1 ranges are disjoint, so at most one branch fills the array, and a start
            // value between them, such as 23.2 or 31, leaves zeros. Here rows 1-5 climb by one
            // from start+1 but stop at start+3, and the last two are start+2: 20 gives
            // [21,22,23,23,23,23,22,22].
            for (int index=0; index < returnArray.length; index++) {
              if(index==0){
                returnArray[index]=(int)(startDegree+1);
              }
              if (index > 0 && index < 6) {
                
                returnArray[index]=returnArray[index-1]+1;  
                goalNum=3.0;
                if(returnArray[index]-startDegree>goalNum){
                  returnArray[index]=returnArray[index-1];
                }
              }
              
              if (index >= 6) {
                goalNum=2.0;
                returnArray[index]=(int)(startDegree+goalNum);
              }
            }
          }
          // Climbs from 24 while within 2.5 of row 0: [24,25,26,26,26,26,25,25].
          if (startDegree == 23.5) {
            for (int index=0; index < returnArray.length; index++) {
              if(index==0){
                returnArray[index]=(int)(startDegree+1);
              }
              if (index > 0 && index < 6) {
                
                returnArray[index]=returnArray[index-1]+1;  
                goalNum=2.5;
                if(returnArray[index]-returnArray[0]>goalNum){
                  returnArray[index]=returnArray[index-1];
                }
              }
              
              if (index >= 6) {
                goalNum=2.0;
                returnArray[index]=(int)(startDegree+goalNum);
              }
            }
          }
          // Climbs within 2 of row 0, and the last two are start+1: 25 gives
          // [26,27,28,28,28,28,26,26].
          if (startDegree >= 24 && startDegree <= 27) {
            for (int index=0; index < returnArray.length; index++) {
              if(index==0){
                returnArray[index]=(int)(startDegree+1);
              }
              if (index > 0 && index < 6) {
                
                returnArray[index]=returnArray[index-1]+1;  
                int goalNum2=2;
                if(returnArray[index]-returnArray[0]>goalNum2){
                  returnArray[index]=returnArray[index-1];
                }
              }
              
              if (index >= 6) {
                returnArray[index]=(int)(startDegree+1);
              }
            }
          }
          // Within 1.5 of row 0: [28,29,29,29,29,29,28,28].
          if (startDegree == 27.5) {
            for (int index=0; index < returnArray.length; index++) {
              if(index==0){
                returnArray[index]=(int)(startDegree+1);
              }
              if (index > 0 && index < 6) {
                
                returnArray[index]=returnArray[index-1]+1;  
                double goalNum2=1.5;
                if(returnArray[index]-returnArray[0]>goalNum2){
                  returnArray[index]=returnArray[index-1];
                }
              }
              
              if (index >= 6) {
                returnArray[index]=(int)(startDegree+1);
              }
            }
          }
          // A limit of 0 keeps rows 1-5 equal to row 0: 28 gives [29,29,29,29,29,29,28,28].
          if (startDegree >= 28 && startDegree <= 29) {
            for (int index=0; index < returnArray.length; index++) {
              if(index==0){
                returnArray[index]=(int)(startDegree+1);
              }
              if (index > 0 && index < 6) {
                
                returnArray[index]=returnArray[index-1]+1;  
                int goalNum2=0;
                if(returnArray[index]-returnArray[0]>goalNum2){
                  returnArray[index]=returnArray[index-1];
                }
              }
              
              if (index >= 6) {
                returnArray[index]=(int)(startDegree);
              }
            }
          }
          // Math.round rounds halves up, so the first six rows are 30 and the last two are
          // round(28.5) = 29.
          if (startDegree == 29.5) {
            for (int index=0; index < returnArray.length; index++) {
              returnArray[index]=(int)Math.round(startDegree);
              if (index >= 6) {
                returnArray[index]=(int)Math.round(startDegree-1);
              }
            }
          }
          if (startDegree == 30) {
            for (int index=0; index < returnArray.length; index++) {
              returnArray[index]=(int)startDegree;
              if (index >= 6) {
                returnArray[index]=(int)(startDegree-1);
              }
            }
          }
          return convertUnitToFarenheit(returnArray);
        // Row 0 is start+1 and the rest are start+2, each capped at 30: 20 gives
        // [21,22,22,22,22,22,22,22], and 29 gives all 30. The break leads to the conversion below.
        case 2:
          if (isf) {
            startDegree=TemperatureLevelMap((int)startDegree);
          }
          for (int i=0; i < returnArray.length; i++) {
            if (i < 2) {
              returnArray[i]=(int)startDegree+i+1;
            }
            else {
              returnArray[i]=(int)startDegree+2;
            }
            if (returnArray[i] > 30) {
              returnArray[i]=30;
            }
          }
          break;
  
        // 什么都不做
        case 3:
          // Returns the all-zero array without conversion, as the default case does.
          return array;
        // Flat schedules: 16..23 add 2, 23.5 gives (int)25.0 = 25, 24..29 add 1, and 29.5 and 30
        // give 30. For example, 20 gives eight 22s.
        case 128:
          if (isf) {
            startDegree=TemperatureLevelMap((int)startDegree);
          }
          if(startDegree>=16 && startDegree<=23){
            for (int index=0; index < returnArray.length; index++){
              goalNum=2.0;
              returnArray[index]=(int)(startDegree+goalNum);
            }
          }
          
          if(startDegree==23.5){
            for (int index=0; index < returnArray.length; index++){
              returnArray[index]=(int)(startDegree+1.5);
            }
          }
          
          if(startDegree>=24 && startDegree<=29){
            for (int index=0; index < returnArray.length; index++){
              returnArray[index]=(int)(startDegree+1);
            }
          }
          
          if(startDegree==29.5){
            for (int index=0; index < returnArray.length; index++){
              returnArray[index]=30;
            }
          }
          if(startDegree==30){
            for (int index=0; index < returnArray.length; index++){
              returnArray[index]=30;
            }
          }
          break;
        default:
          return array;
      }
      return convertUnitToFarenheit(returnArray);
    } else if (pattern == 64) {
      // Lowers values instead of raising them; modes other than 1, 2 and 128 fall through to the
      // zero array at the end.
      int elementCount=8;
      
      int[] returnArray=new int[elementCount];
      
      switch (mode) {
        case 1:
          if (isf) {
           startDegree= TemperatureLevelMap((int)startDegree);
          }
          // 16 and 16.5 both give all 16s, and 17..20 give start-1 throughout.
          if(startDegree==16){
            for (int index=0; index < returnArray.length; index++) {
              int offsetNum=0;
              returnArray[index]=16+offsetNum;
            }
          }
          if(startDegree==16.5){
            for (int index=0; index < returnArray.length; index++) {
              returnArray[index]=(int)startDegree;
            }
          }
          if (startDegree>= 17 && startDegree <= 20) {
            for (int index=0; index < returnArray.length; index++) {
              int offsetNum=1;
              returnArray[index]=(int)startDegree-offsetNum;
            }
          }
          // Row 0 keeps 20 and the rest are 19.
          if(startDegree==20.5){
            for (int index=0; index < returnArray.length; index++) {
             
              if(index==0){
                returnArray[index]=(int)startDegree;
              }else{
                returnArray[index]=(int)startDegree-1;
              }
              
            }
          }
          // Row 0 is start-1 and the rest are start-2: 25 gives [24,23,23,23,23,23,23,23].
          if (startDegree>= 21 && startDegree <= 27) {
            for (int index=0; index < returnArray.length; index++) {
              if(index==0){
                int objectNum=1;
                returnArray[index]=(int)startDegree-objectNum;
              }else{
                returnArray[index]=(int)startDegree-2;
              }
              
            }
          }
          // Row i is (int)(27.5-i), but once that falls more than 2 below row 0 the previous row
          // is copied instead: [27,26,25,25,25,25,25,25].
          if (startDegree == 27.5) {
            for (int index=0; index < returnArray.length; index++) {
              if(index==0){
                returnArray[index]=(int)startDegree;
              }else{
                int objectNum=index;
                returnArray[index]=(int)(startDegree-objectNum);
                int objectNum2=2;
                if(returnArray[0]-returnArray[index]>objectNum2){
                  returnArray[index]=returnArray[index - 1];
                }
              
              }
            }
          }
          // Steps down one per row from start-1, floored at 2 below row 0: 30 gives
          // [29,28,27,27,27,27,27,27].
          if (startDegree >= 28 && startDegree <= 30) {
            for (int index=0; index < returnArray.length; index++) {
              if(index==0){
                int objectNum=1;
                returnArray[index]=(int)(startDegree-objectNum);
              }else{
               
                returnArray[index]=returnArray[index-1]-1;
                int objectNum2=2;
                if(returnArray[0]-returnArray[index]>objectNum2){
                  returnArray[index]=returnArray[index-1];
                }
              }
            }
          }
          
          return convertUnitToFarenheit(returnArray);
        // Row 0 is start-1 and the rest are start-2, each floored at 16: 25 gives
        // [24,23,23,23,23,23,23,23], and 17 gives all 16s.
        case 2:
          if (isf) {
            startDegree=TemperatureLevelMap((int)startDegree);
          }
          for (int i=0; i < returnArray.length; i++) {
            if (i < 2) {
              returnArray[i]=(int)startDegree-i-1;
            }
            else {
              returnArray[i]=(int)startDegree-2;
            }
            if (returnArray[i] < 16) {
              returnArray[i]=16;
            }
          }
          return convertUnitToFarenheit(returnArray);
        // 16 and 16.5 give 16, 17..27.5 give one less after truncation (27.5 gives 26), and 28..30
        // give two less.
        case 128:
          if (isf) {
            startDegree=TemperatureLevelMap((int)startDegree);
          }
          if(startDegree==16){
            for (int index=0; index < returnArray.length; index++) {
              returnArray[index]=16;
            }
          }
          if(startDegree==16.5){
            for (int index=0; index < returnArray.length; index++) {
              returnArray[index]=(int)startDegree;
            }
          }
          if (startDegree>= 17 && startDegree <= 27) {
            for (int index=0; index < returnArray.length; index++) {
              returnArray[index]=(int)startDegree-1;
            }
          }
          if (startDegree == 27.5) {
            for (int index=0; index < returnArray.length; index++) {
              returnArray[index]=(int)startDegree-1;
            }
          }
          if (startDegree >= 28 && startDegree <= 30) {
            for (int index=0; index < returnArray.length; index++) {
              returnArray[index]=(int)startDegree-2;
            }
          }
          return convertUnitToFarenheit(returnArray);
      }
    }
    // Reached for patterns other than 0, 16 and 64, and for pattern-64 modes without a case.
    return array;
  }
}
